package app.fabmenu;

import com.wangjie.rapidfloatingactionbutton.contentimpl.labellist.RFACLabelItem;

/**
 * One entry of the floating action menu: label, icon, label colour and the entry's index (kept as
 * the item's wrapper). Setters return the item so entries can be built in one chain.
 */
public class RapidFloatingContentItem extends RFACLabelItem<Integer> {

    @Override
    public RapidFloatingContentItem setLabel(String label) {
        super.setLabel(label);
        return this;
    }

    public RapidFloatingContentItem setIconRes(int resId) {
        setResId(resId);
        return this;
    }

    public RapidFloatingContentItem setLabelColor(int color) {
        super.setLabelColor(Integer.valueOf(color));
        return this;
    }

    public RapidFloatingContentItem setIndex(int index) {
        setWrapper(index);
        return this;
    }
}
