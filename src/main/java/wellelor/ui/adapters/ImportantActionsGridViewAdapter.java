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

/**
 * Grid of IconsList cells laid out three per row. Each cell shows its link text and image, and a
 * click reports the text and position.
 */
public class ImportantActionsGridViewAdapter extends RecyclerView.Adapter<ImportantActionsGridViewAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private OnImportantActionIteClickListener mClickListener;
    private ArrayList<IconsList> mImportantActionsList;
    private Context mContex;

    // data is passed into the constructor
    public ImportantActionsGridViewAdapter(Context context, ArrayList<IconsList> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mImportantActionsList = data;
        this.mContex = context;
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.important_actions_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each cell
    @Override
    public void onBindViewHolder(ImportantActionsGridViewAdapter.ViewHolder holder, int position) {
        holder.myTextView.setText(mImportantActionsList.get(position).getLink().getText());
        Picasso.with(mContex).load(mImportantActionsList.get(position).getImage()).into(holder.icon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
        // separator is shown for the first two cells of every row of three
        int index = position % 3;
        if (index == 0 || index == 1)
            holder.separator.setVisibility(View.VISIBLE);
        else
            holder.separator.setVisibility(View.GONE);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mImportantActionsList.size();
    }

    /**
     * Package-private, and ids outside 0 to size-1 throw IndexOutOfBoundsException.
     */
    IconsList getItem(int id) {
        return mImportantActionsList.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        TextView myTextView;
        View separator;
        ImageView icon;

        ViewHolder(View itemView) {
            super(itemView);
            myTextView = itemView.findViewById(R.id.nameTv);
            separator = itemView.findViewById(R.id.separator);
            icon = itemView.findViewById(androidx.media.R.id.icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The link text is looked up at the current adapter position. It is NO_POSITION (-1)
            // while the cell is being removed or a layout pass is pending, and the click is ignored.
            if (mClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) mClickListener.OnImportantActionIteClickListener(mImportantActionsList.get(getAdapterPosition()).getLink().getText(), getAdapterPosition());

        }
    }

    // allows clicks events to be caught
    public void setClickListener(OnImportantActionIteClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface OnImportantActionIteClickListener {
        void OnImportantActionIteClickListener(String title, int index);
    }
}
