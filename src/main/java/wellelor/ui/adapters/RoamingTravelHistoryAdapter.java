/*
 * Binds travel-history rows to a date, a "used/allowed" text with units, and a progress bar filled
 * from the allowed-percent string. The bar is tinted with the error color when the rounded percent
 * is above 74 and blue otherwise. The list given to the constructor is used directly and is not
 * copied.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.travelhistory;

public class RoamingTravelHistoryAdapter extends RecyclerView.Adapter<RoamingTravelHistoryAdapter.ViewHolder> {

    private RoamingExpendAdapter.ItemClickListener mClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<travelhistory> mHistorySurf;


    // data is passed into the constructor
    public RoamingTravelHistoryAdapter(Context context, ArrayList<travelhistory> historyItem) {
        this.mInflater = LayoutInflater.from(context);
        this.mHistorySurf = historyItem;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.roaming_history_surf_expand_item, parent, false);
        return new RoamingTravelHistoryAdapter.ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(RoamingTravelHistoryAdapter.ViewHolder holder, int position) {
        holder.date.setText(mHistorySurf.get(position).getEffectiveDate());
        // The parts are joined with no spaces: used "1.2", allowed "5" and units "GB" produce
        // "1.2/5GB".
        holder.uses.setText( mHistorySurf.get(position).getIuUsed() + "/" + mHistorySurf.get(position).getIuAllowed()
                + mHistorySurf.get(position).getUnits());
        // The percent string is parsed and rounded: "74.4" gives 74 and "74.6" gives 75. A
        // non-numeric value throws NumberFormatException, and a null value throws
        // NullPointerException.
        int usedPercent = Math.round(Float.valueOf( mHistorySurf.get(position).getIuAlloewdPercent()));
        holder.progressBar.setProgress(usedPercent);
        // The limit is strict, so 74 stays blue and 75 switches to the error color. Both branches
        // set a tint, so a recycled row never keeps the color from its last bind.
        if(usedPercent > 74){
            holder.progressBar.getProgressDrawable().setColorFilter(
                    mContext.getResources().getColor(R.color.colorErrorLabel), PorterDuff.Mode.SRC_IN);
        }
        else
            holder.progressBar.getProgressDrawable().setColorFilter(
                    mContext.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_IN);

    }

    @Override
    public int getItemCount() {
        return mHistorySurf.size();
    }


    public travelhistory getItem(int id) {
        return mHistorySurf.get(id);
    }



    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date, uses;
        ProgressBar progressBar;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.dateTv);
            uses = itemView.findViewById(R.id.usesTv);
            progressBar = itemView.findViewById(R.id.expandProgressBar);
        }


    }
}
