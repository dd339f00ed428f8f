/*
 * Fills a two-column grid with banner cells built from a list of items, each showing an image
 * loaded by Picasso, a progress bar until that image arrives, the link text and a separator. Every
 * cell is sized to half the display width and a fixed height from resources. Taps are forwarded to
 * the onItemClick listener with the link's type, URL and text.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.ItemsBannersLobis;

public class LobisGridViewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflter;
    /**
     * Kept by reference; getCount and getView read it directly.
     */
    private ArrayList<ItemsBannersLobis> mImportantActionsList;
    private onItemClick mOnItemClick;

    public LobisGridViewAdapter(Context context, ArrayList<ItemsBannersLobis> items) {
        this.context = context;
        this.mImportantActionsList = items;
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return mImportantActionsList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call and convertView is never reused, so each cell
        // starts with its separator and progress bar visible. With a null parent the layout's root
        // parameters are dropped, which is why they are set explicitly below.
        View itemView = inflter.inflate(R.layout.lobis_item, null);
        TextView myTextView = itemView.findViewById(R.id.nameTv);
        View separator = itemView.findViewById(R.id.separator);
        final ImageView icon = itemView.findViewById(androidx.media.R.id.icon);
        final ProgressBar lobisProgressBar = itemView.findViewById(R.id.lobisProgressBar);

        // The progress bar is hidden only on success; on error it stays visible over the unloaded
        // icon.
        Picasso.with(context).load(mImportantActionsList.get(position).getImage()).into(icon, new Callback() {
            @Override
            public void onSuccess() {
                lobisProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });
        myTextView.setText(mImportantActionsList.get(position).getLink().getText());

        // the second column has no separator
        int index = position % 2;
        // Only odd positions are in the second column, e.g. position 5 gives 5 % 2 = 1 and the
        // separator is hidden, while position 4 keeps it.
        if (index != 0)
            separator.setVisibility(View.GONE);
        // each cell takes half of the screen width
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Resources.getSystem().getDisplayMetrics().widthPixels/2, (int) context.getResources().getDimension(R.dimen.gride_view_height));
        // The width comes from the whole display, e.g. 1080 pixels gives 540 per cell; the height
        // is the gride_view_height dimension.
        itemView.setLayoutParams(layoutParams);
        // The listener captures the position this cell was built for and reads the link fields at
        // tap time.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener set through setmOnItemClick, taps do nothing.
                if (mOnItemClick != null)
                    mOnItemClick.onItemClick(mImportantActionsList.get(position).getLink().getType(), mImportantActionsList.get(position).getLink().getLink(), mImportantActionsList.get(position).getLink().getText());
            }
        });
        return itemView;
    }

    public void setmOnItemClick(LobisGridViewAdapter.onItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public interface onItemClick {
        void onItemClick(String type, String link, String title);
    }
}
