package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.travelhistory;

/**
 * One adapter serves two row layouts. The single type passed in applies to every row.
 */
public class RoamingExpendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private int mType = 0;
    private LayoutInflater mInflater;
    private ArrayList<travelhistory> historySurf ;


    // data is passed into the constructor
    public RoamingExpendAdapter(Context context, ArrayList<travelhistory> historySurf , int type) {
        this.mInflater = LayoutInflater.from(context);
        this.historySurf = historySurf;
        this.mContext = context;
        this.mType = type;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 inflates a travel-history row and type 1 a package row. Any other type returns
        // null.
        switch (viewType) {
            case 0:
                View view = mInflater.inflate(R.layout.roaming_history_surf_expand_item, parent, false);
                return new HistorySurfViewHolder(view);
            case 1 :
                view = mInflater.inflate(R.layout.roaming_my_packages_expand_item, parent, false);
                return new MyPackageViewHolder(view);
        }
        return null;
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding fills only the history-row fields: date, usage text and progress. Package rows
        // (type 1) have none of them and are left as inflated.
        if (!(holder instanceof HistorySurfViewHolder))
            return;
        HistorySurfViewHolder historySurfViewHolder = (HistorySurfViewHolder)holder;
        historySurfViewHolder.date.setText(historySurf.get(position).getEffectiveDate());
        historySurfViewHolder.uses.setText( historySurf.get(position).getIuUsed());
        // The allowed-percent value may hold a decimal: "74.5" rounds to 75. A non-numeric or null
        // value throws.
        historySurfViewHolder.progressBar.setProgress(Math.round(Float.valueOf( historySurf.get(position).getIuAlloewdPercent())));
    }

    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return historySurf.size();
    }


    public travelhistory getItem(int id) {
        return historySurf.get(id);
    }



    // stores and recycles views as they are scrolled off screen
    public class HistorySurfViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView date, uses;
        ProgressBar progressBar;

        HistorySurfViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.dateTv);
            uses = itemView.findViewById(R.id.usesTv);
            progressBar = itemView.findViewById(R.id.progressBar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or the data is being refreshed.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());


        }

    }

    public class MyPackageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView packageName, validUntil;

        MyPackageViewHolder(View itemView) {
            super(itemView);
            packageName = itemView.findViewById(R.id.packageNameTv);
            validUntil = itemView.findViewById(R.id.validUntilTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());


        }

    }




    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Stays null until setClickListener is called, and clicks are ignored until then.
     */
    private ItemClickListener mClickListener;
}
