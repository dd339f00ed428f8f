/*
 * Feeds a ViewPager with one page per banner: each page is inflated from the banner item layout,
 * its image is fetched with Picasso while a progress bar shows, and a tap is forwarded to the
 * optional BannerItemClickListener as the banner link's type, link and text. instantiateItem adds
 * the inflated layout to the container and returns that same view as the page key, and destroyItem
 * removes it while isViewFromObject compares against it.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.IconsList;

public class BannersViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private BannerItemClickListener mBannerItemClickListener;
    /**
     * Held by reference, not copied; getCount and every page read it directly, so changes to the
     * caller's list reach the pager only after notifyDataSetChanged.
     */
    ArrayList<IconsList> mBannerList;

    public BannersViewPagerAdapter(Context context, ArrayList<IconsList> bannerList) {
        mContext = context;
        mBannerList = bannerList;

    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.banner_view_pager_item, container, false);
        final ProgressBar loginProgressBar = layout.findViewById(R.id.loginProgressBar);
        ImageView bannerImage = layout.findViewById(R.id.bannerImage);
        Picasso.with(mContext).load(mBannerList.get(position).getImage()).into(bannerImage, new Callback() {
            @Override
            public void onSuccess() {
                // Hides the spinner only on success; a failed load leaves it showing over the
                // empty image.
                loginProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
        bannerImage.setContentDescription(mBannerList.get(position).getLink().getText());

        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at tap time, not at page creation, so a listener set after pages exist
                // still receives taps; with none set the tap is dropped.
                if (mBannerItemClickListener != null) {
                    mBannerItemClickListener.BannerItemClickListener(mBannerList.get(position).getLink().getType(), mBannerList.get(position).getLink().getLink(), mBannerList.get(position).getLink().getText());
                }
            }
        });
        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mBannerList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the inflated layout itself as
        // the page key.
        return view == object;
    }


    public interface BannerItemClickListener {
        void BannerItemClickListener(String itemLinkType, String itemLink, String itemDesc);
    }

    public void setmBannerItemClickListener(BannerItemClickListener mBannerItemClickListener) {
        this.mBannerItemClickListener = mBannerItemClickListener;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
