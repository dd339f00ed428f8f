/*
 * RecyclerView adapter that lists sub-user strings, one switch_user_item row per entry. Binding
 * writes the entry's text, shows the arrow only on the row equal to MyPelephoneSingelton's
 * getmPone() value, and forwards row clicks to the ItemClickListener with the bound position. The
 * list is held by reference, so changes made to it after construction appear only once the adapter
 * is notified.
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

import wellelor.global.MyPelephoneSingelton;

public class SwitchUserAdapter extends RecyclerView.Adapter<SwitchUserAdapter.ViewHolder> {

    private ArrayList<String> subUsers;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    private Context mContext;

    // data is passed into the constructor
    public SwitchUserAdapter(Context context, ArrayList<String> data, ItemClickListener listener) {
        this.mInflater = LayoutInflater.from(context);
        // The listener may be null; the click handler checks it at click time, so a listener set
        // later through setClickListener still takes effect for rows already bound.
        setClickListener(listener);
        this.subUsers = data;
        mContext = context;
    }

    @Override
    public SwitchUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.switch_user_item, parent, false);
        return new SwitchUserAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.subUserTv.setText(subUsers.get(position));
        // equals is called on the list entry, so a null entry throws here. The singleton value is
        // read at bind time, so the arrow moves only when rows are rebound.
        if (subUsers.get(position).equals(MyPelephoneSingelton.getInstance().getmPone())) {
            holder.arrowImage.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImage.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not re-read from the
                // holder at click time.
                if (mClickListener != null) mClickListener.onItemClick(holder.itemView, position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return subUsers.size();
    }

    /**
     * No bounds check; an index outside 0 to getItemCount() - 1 throws from ArrayList.get.
     */
    public String getItem(int i) {
        return subUsers.get(i);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        mClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subUserTv;
        ImageView arrowImage;

        ViewHolder(View itemView) {
            super(itemView);
            subUserTv = itemView.findViewById(R.id.subUserTv);
            arrowImage = itemView.findViewById(R.id.arrowImage);
        }
    }

    // allows clicks events to be caught
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
