/*
 * Shows search results as rows holding the result's title, its description, and one shared "more
 * details" label given to the constructor. Clicking a row sends the result's title and position to
 * an optional listener. The adapter reads the result list it was given directly and never changes
 * it.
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

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.ItemsSearch;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ItemsSearch> mSearchResults;
    /**
     * Every row shows the same label.
     */
    private String mMoreDetails;

    public SearchAdapter(Context context, ArrayList<ItemsSearch> data, String moreDetails) {
        this.mInflater = LayoutInflater.from(context);
        this.mSearchResults = data;
        this.mContext = context;
        this.mMoreDetails = moreDetails;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.search_item, parent, false);
        return new SearchAdapter.ViewHolder(view);
    }



    @Override
    public void onBindViewHolder(ViewHolder holder,  final int position) {
        holder.titleTv.setText(mSearchResults.get(position).getTitle());
        holder.searchTv.setText(mSearchResults.get(position).getDescription());
        holder.moreDetailsTv.setText(mMoreDetails);

        // The click listener is attached on each bind and keeps the position from that bind. It
        // reads mClickListener only when a click happens, so a listener set after the rows are
        // bound still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // With no listener set, clicks are ignored.
            if (mClickListener != null)
                mClickListener.onItemClick(mSearchResults.get(position).getTitle(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSearchResults.size();
    }

    public ItemsSearch getItem(int id) {
        return mSearchResults.get(id);
    }


    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(String title, int position);
    }

    private ItemClickListener mClickListener;


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv, searchTv, moreDetailsTv;
        ImageView arrowImage;
        ViewHolder(View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.titleTv);
            moreDetailsTv = itemView.findViewById(R.id.moreDetailsTv);
            searchTv = itemView.findViewById(R.id.searchTv);
            arrowImage = itemView.findViewById(R.id.arrowImage);
        }

    }
}
