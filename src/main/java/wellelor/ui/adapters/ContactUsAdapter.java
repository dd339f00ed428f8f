/*
 * Shows a list of icon-and-link entries as rows of a RecyclerView, each with the entry's link text
 * as title, an image fetched by Picasso from the entry's image URL, and a divider under every row
 * but the last. The list passed to the constructor is read directly by getItemCount and
 * onBindViewHolder. A listener registered through setClickListener receives the tapped row's link
 * text and position.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.IconsList;

public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Held by reference, not copied, so later changes by the caller reach the rows only after the
     * adapter is notified.
     */
    private ArrayList<IconsList> mContactUs;
    private ViewHolder holder;
    private Context mContext;

    public ContactUsAdapter(Context context, ArrayList<IconsList> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mContactUs = data;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ContactUsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        View view = mInflater.inflate(R.layout.contact_us_item_custome_dialog, parent, false);
        return new ContactUsAdapter.ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(final ContactUsAdapter.ViewHolder holder, final int position) {
        // The same link text is what the click listener receives for this row.
        holder.tvTitle.setText(mContactUs.get(position).getLink().getText());
        // Picasso loads asynchronously and both callbacks are empty, so a failed load just leaves
        // the icon unchanged.
        Picasso.with(mContext).load(mContactUs.get(position).getImage()).into(holder.icon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
        // the last row has no divider
        if (position == mContactUs.size()-1)
            holder.divider.setVisibility(View.GONE);
        else
            holder.divider.setVisibility(View.VISIBLE);

        // A new listener replaces the previous one on every bind; it captures the position bound
        // here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setClickListener is called the listener is null and taps are dropped.
                if (mClickListener != null) mClickListener.onItemClick(mContactUs.get(position).getLink().getText(), position);
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mContactUs.size();
    }

    public IconsList getItem(int id) {
        return mContactUs.get(id);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String title, int position);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView icon;
        View divider;

        /**
         * Views are looked up once per inflated row, so rebinding a recycled row needs no further
         * lookups.
         */
        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            icon = itemView.findViewById(androidx.media.R.id.icon);
            divider = itemView.findViewById(R.id.divider);
        }

    }
}
