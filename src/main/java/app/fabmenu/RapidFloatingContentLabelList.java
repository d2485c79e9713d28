package app.fabmenu;

import android.content.Context;

import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;
import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RapidFloatingActionContentLabelList;

import java.util.List;

/**
 * The label list shown by the floating action button. A click on an entry's label reaches
 * onItemSelected, a click on its icon onItemIconSelected, both with the entry's position and item.
 */
public class RapidFloatingContentLabelList extends RapidFloatingActionContentLabelList {

    public interface OnItemSelectedListener {
        void onItemSelected(int position, RapidFloatingContentItem item);

        void onItemIconSelected(int position, RapidFloatingContentItem item);
    }

    public RapidFloatingContentLabelList(Context context) {
        super(context);
    }

    public void setOnRapidFloatingActionContentLabelListListener(final OnItemSelectedListener listener) {
        super.setOnRapidFloatingActionContentLabelListListener(
                new OnRapidFloatingActionContentLabelListListener<Integer>() {
                    @Override
                    public void onRFACItemLabelClick(int position, RFACLabelItem<Integer> item) {
                        listener.onItemSelected(position, (RapidFloatingContentItem) item);
                    }

                    @Override
                    public void onRFACItemIconClick(int position, RFACLabelItem<Integer> item) {
                        listener.onItemIconSelected(position, (RapidFloatingContentItem) item);
                    }
                });
    }

    /**
     * Takes a list of RapidFloatingContentItem (the library's signature only takes a list of its
     * own item type, hence the raw List).
     */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public RapidFloatingContentLabelList setItems(List items) {
        super.setItems(items);
        return this;
    }

    /**
     * Sets the normal (unpressed) icon colour of every entry already given to setItems.
     */
    public RapidFloatingContentLabelList setIconNormalColor(int color) {
        for (RFACLabelItem<?> item : getItems()) {
            item.setIconNormalColor(color);
        }
        return this;
    }
}
