package wellelor.ui.adapters;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.RoamingPackagesInfo;

public class RoaminglPackageInfoAdapter extends RecyclerView.Adapter<RoaminglPackageInfoAdapter.ViewHolder> {

    private RoamingExpendAdapter.ItemClickListener mClickListener;
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<RoamingPackagesInfo> mPackageInfo ;
    int validUntilWidth;
    Rect bounds;



    // data is passed into the constructor
    public RoaminglPackageInfoAdapter(Context context, ArrayList<RoamingPackagesInfo> items) {
        this.mInflater = LayoutInflater.from(context);
        this.mPackageInfo = items;
        this.mContext = context;

    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.roaming_my_packages_expand_item, parent, false);
        return new ViewHolder(view);

    }

    // binds the data to the TextViews in each row
    @Override
    public void onBindViewHolder(RoaminglPackageInfoAdapter.ViewHolder holder, int position) {
        holder.packageNameTv.setText(mPackageInfo.get(position).getPackageName());
        holder.validUntilTv.setText(mPackageInfo.get(position).getValidUntil());

        // Only the first row is measured: the pixel width of its valid-until text under that
        // view's paint, plus the view's clip bounds. Both are taken again each time row 0 is
        // rebound.
        if(position == 0){
            validUntilWidth = (int)holder.validUntilTv.getPaint().measureText(mPackageInfo.get(position).getValidUntil());
            bounds = holder.validUntilTv.getClipBounds();
        }

    }

    @Override
    public int getItemCount() {
        return mPackageInfo.size();
    }

    /**
     * Returns 0 until row 0 has been bound.
     */
    public int getValidUntilWidth() {
        return validUntilWidth;
    }

    /**
     * Returns the clip bounds saved from row 0. It is null before row 0 is bound and also when
     * that view had no clip bounds set.
     */
    public Rect getBounds() {
        return bounds;
    }

    public RoamingPackagesInfo getItem(int id) {
        return mPackageInfo.get(id);
    }



    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView packageNameTv, validUntilTv;

        ViewHolder(View itemView) {
            super(itemView);
            packageNameTv = itemView.findViewById(R.id.packageNameTv);
            validUntilTv = itemView.findViewById(R.id.validUntilTv);
        }


    }
}
