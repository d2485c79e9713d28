/*
 * Base binding for a layout whose root is a FrameLayout holding a LinearLayout. A subclass stores
 * the Data passed to setKundli in kundliData and binds it to its own views.
 */
package app.biodata.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.basic.matrimony_model.kundli.Data;

public abstract class KundliBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final LinearLayout layoutContainer;
    @Nullable
    protected Data kundliData;

    protected KundliBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout frameContainer, LinearLayout layoutContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.layoutContainer = layoutContainer;
    }

    public abstract void setKundli(@Nullable Data kundliData);

}
