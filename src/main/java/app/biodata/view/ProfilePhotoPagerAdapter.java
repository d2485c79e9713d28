/*
 * Supplies a ViewPager with one page per profile photo. Each page is inflated from a layout, and
 * its ImageView is loaded by Glide from the photo's URL. Pages are added to the container when
 * created and removed when destroyed. The inflated layout is the page key that isViewFromObject
 * compares by identity.
 */
package app.biodata.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.basic.filterDataModels.ProfilePhoto;
import com.bumptech.glide.Glide;
import com.maheshwari.biodata.R;

import java.util.List;

public class ProfilePhotoPagerAdapter extends PagerAdapter {
    private Context context;
    /**
     * Kept by reference, and getCount reads its size on every call.
     */
    private List<ProfilePhoto> photos;

    public ProfilePhotoPagerAdapter(Context context, List<ProfilePhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        String imageUrl = photos.get(position).getUrl();
        // Inflated without attaching, because instantiateItem adds it to the container itself just
        // below.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.profile_image_list, container, false);
        ImageView iv = layout.findViewById(R.id.imageProfile);
        Glide.with(context)
                .load(imageUrl)

                .into(iv);
        container.addView(layout);
        return layout;
    }
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {

        // Identity holds because instantiateItem returns the same layout object it added.
        return view == object;

    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
