// Stand-in for SearchableSpinner (the library is not served): a Spinner whose click opens a
// dialog with a search box over the adapter's items; picking an item selects it.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each click builds a new dialog over the current adapter; filter refills both the shown labels
 * and positions, the adapter index of each row, so a tapped row selects its adapter item. Matching
 * is a case-insensitive substring test on the trimmed query against String.valueOf of each item.
 * With no adapter the click goes unhandled.
 */
public class SearchableSpinner extends Spinner {

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return false;
        }
        Context context = getContext();
        EditText search = new EditText(context);
        search.setSingleLine();
        search.setHint("Search");
        ListView list = new ListView(context);
        // Adapter positions of the items listed, in list order.
        List<Integer> positions = new ArrayList<>();
        ArrayAdapter<String> shown = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        filter(adapter, "", positions, shown);
        list.setAdapter(shown);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("Select Item")
                .setView(content)
                .setPositiveButton("Close", null)
                .create();
        list.setOnItemClickListener((parent, view, index, id) -> {
            setSelection(positions.get(index));
            dialog.dismiss();
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(adapter, s.toString(), positions, shown);
            }
        });
        dialog.show();
        return true;
    }

    /** Lists the items whose text contains the query, ignoring case. */
    private static void filter(SpinnerAdapter adapter, String query, List<Integer> positions,
                               ArrayAdapter<String> shown) {
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        positions.clear();
        shown.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            String label = String.valueOf(adapter.getItem(i));
            if (label.toLowerCase(Locale.ROOT).contains(wanted)) {
                positions.add(i);
                shown.add(label);
            }
        }
    }
}
