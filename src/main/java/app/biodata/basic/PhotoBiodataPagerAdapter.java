/*
 * Supplies the pages of a profile-editing pager: basic details, the photo and biodata editor, and
 * the user's own profile view. Pages 0 and 2 each come in one of two variants, chosen by
 * ApiConstants.adShown when the page is created. The page count comes from the constructor, so a
 * count of 2 shows only the first two pages. Pages 0 and 1 share one argument Bundle, while page 2
 * gets its own with position 0 and the self list type.
 */
package app.biodata.basic;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.biodata.view.BasicUserDetailViewFragment;
import app.biodata.view.BasicUserDetailViewFragment2;
import app.matrimony.ApiConstants;

public class PhotoBiodataPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Static, so it holds the page most recently made primary by any instance of this adapter.
     */
    private static Fragment currentFragment = null;

    private int pageCount;
    private Bundle pageArguments;

    /**
     * The same pageArguments object is handed to both the details page and the photo page.
     */
    public PhotoBiodataPagerAdapter(FragmentManager fm, int pageCount, Bundle pageArguments) {
        super(fm);
        this.pageCount = pageCount;
        this.pageArguments = pageArguments;
    }

    public static Fragment getCurrentFragment() {
        return currentFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    /**
     * Delegates to the default, which reports every page as unchanged, so notifyDataSetChanged
     * does not recreate existing pages.
     */
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past 2 have no title and return null.
        switch (position) {
            case 0:
                return "Basic Detail";
            case 1:
                return "Images";
            case 2:
                return "My Profile";
        }
        return null;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Records the page the pager has just made primary before the superclass handles it.
        if (getCurrentFragment() != object) {
            currentFragment = ((Fragment) object);
        }
        super.setPrimaryItem(container, position, object);
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // adShown is read only when a page is created, so a later change does not swap a
                // page that already exists.
                if (ApiConstants.adShown) {
                    BasicDetailFragment2 basicDetailFragment2 = new BasicDetailFragment2();
                    basicDetailFragment2.setArguments(pageArguments);
                    return basicDetailFragment2;
                } else {
                    BasicDetailFragment basicDetailFragment = new BasicDetailFragment();
                    basicDetailFragment.setArguments(pageArguments);
                    return basicDetailFragment;
                }
            case 1:
                PhotoBiodataEditFragment photoEditFragment = new PhotoBiodataEditFragment();
                photoEditFragment.setArguments(pageArguments);
                return photoEditFragment;
            case 2:
                if (ApiConstants.adShown) {
                    // Both variants receive identical arguments; only the fragment class differs.
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putSerializable("type", ApiConstants.UserListType.self);
                    Fragment fragment = new BasicUserDetailViewFragment2();
                    fragment.setArguments(bundle);
                    return fragment;
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 0);
                    bundle.putSerializable("type", ApiConstants.UserListType.self);
                    Fragment fragment = new BasicUserDetailViewFragment();
                    fragment.setArguments(bundle);
                    return fragment;
                }
        }
        return null;
    }

}
