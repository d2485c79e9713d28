// Stand-in for the data-binding runtime's DataBinderMapper: picks the binding class for an
// inflated layout, or returns null when the layout is not one of its own.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                                  int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
                                                  int layoutId);

    /** Mappers of the libraries this one's layouts may use. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
