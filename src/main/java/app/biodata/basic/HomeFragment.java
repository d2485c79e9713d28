package app.biodata.basic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.maheshwari.biodata.R;

import app.ui.BaseFragment;

/**
 * "My profile": the user's own basic details, images and profile view as three tabs. The pages
 * live in the child fragment manager and open in their edit (not registration) form.
 */
public class HomeFragment extends BaseFragment {
    public static final String TAG = "HomeFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateView(inflater, R.layout.fragment_home, container, false);
        setTitle("My Profile");
        setNavigationEnabled(true);

        Bundle pageArguments = new Bundle();
        pageArguments.putBoolean("is_register", false);
        ViewPager viewPager = view.findViewById(R.id.home_pager);
        viewPager.setAdapter(new PhotoBiodataPagerAdapter(getChildFragmentManager(), 3, pageArguments));
        ((TabLayout) view.findViewById(R.id.home_tabs)).setupWithViewPager(viewPager);
        return view;
    }
}
