package listeners;

import android.view.View;

/**
 * Click on a row of a candidate list: the clicked view, the row position and the row's name.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position, String name);
}
