// Stand-in for the data-binding runtime's ViewDataBinding: the base of the app's binding classes.
// mapBindings finds the views of an inflated layout by the tags and ids the layouts carry: a root
// tagged "layout/<name>_0" goes to slot 0, a view tagged "binding_N" to slot N, and a view whose
// id is in viewsWithIds to that id's slot. A rebind runs at once on the main thread (posted to it
// from any other thread), so a binding shows its values as soon as it is created or changed.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private final View root;
    private boolean rebindPosted;

    /** The app's bindings observe no fields, so localFieldCount needs no listeners here. */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public abstract boolean setVariable(int variableId, Object value);

    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    protected void requestRebind() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executePendingBindings();
        } else if (!rebindPosted) {
            rebindPosted = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                rebindPosted = false;
                executePendingBindings();
            });
        }
    }

    /** Nothing can subscribe to property changes in this runtime, so there is no one to tell. */
    public void notifyPropertyChanged(int fieldId) {
    }

    /**
     * The generated code tags the root so DataBindingUtil.getBinding can find the binding from its
     * view; the app never looks a binding up that way, so nothing is kept.
     */
    protected void setRootTag(View view) {
    }

    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root,
                                          int numBindings, IncludedLayouts includes,
                                          SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds, true);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds,
                                    boolean isRoot) {
        Object tag = view.getTag();
        String text = tag instanceof String ? (String) tag : "";
        int index = -1;
        if (isRoot && text.startsWith("layout")) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring("binding_".length()));
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds, false);
            }
        }
    }

    /** Layouts brought in with &lt;include&gt;; the app's binding layouts include none. */
    protected static class IncludedLayouts {
    }
}
