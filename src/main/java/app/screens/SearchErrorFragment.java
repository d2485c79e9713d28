/*
 * Shows a search error message and sends the user back to the search through refreshHome, from
 * either the on-screen button or the action bar's up arrow.
 */
package app.screens;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.maheshwari.biodata.R;

import app.ui.BaseFragment;
import app.util.AppUtils;

/**
 * Shown when a search has failed twice: the server's message (argument "search_error") and a
 * button back to the search form.
 */
public class SearchErrorFragment extends BaseFragment {
    public static final String TAG = "SearchErrorFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_search_error, container, false);
        // A missing bundle or key, or an empty message, leaves the layout's own text in place.
        String message = getArguments() == null ? null : getArguments().getString("search_error");
        if (!AppUtils.isNullOrEmpty(message)) {
            ((TextView) view.findViewById(R.id.search_error_message)).setText(message);
        }
        // The fragment is the click listener, and onClick checks the view id.
        view.findViewById(R.id.search_error_back).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTitle("Search");
        showActionBar();
        setNavigationEnabled(false);
        setHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // The base class's handling runs first; after that, only the back button triggers
        // refreshHome.
        super.onClick(v);
        if (v.getId() == R.id.search_error_back) {
            refreshHome();
        }
    }

    @Override
    public boolean handleMenuItem(MenuItem item) {
        // Returning true marks the up arrow as consumed; other items return false.
        if (item.getItemId() == android.R.id.home) {
            refreshHome();
            return true;
        }
        return false;
    }
}
