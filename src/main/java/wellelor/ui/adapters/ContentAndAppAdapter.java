/*
 * Shows service entries as rows with an icon, name, description and one link. Whether the link is
 * the application link or the registration link depends on the entry's isActive flag. Tapping the
 * link text opens its URL with an ACTION_VIEW intent; for active entries it also logs a Firebase
 * Analytics event first. Tapping elsewhere on the row goes to the ItemClickListener set through
 * setClickListener, with the row view and its adapter position.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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

import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.pojos.response.pelephoneSite.Services;

public class ContentAndAppAdapter extends RecyclerView.Adapter<ContentAndAppAdapter.ViewHolder> {

    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Kept by reference; getItemCount and every bind read it directly.
     */
    private ArrayList<Services> services;
    private Context mContext;

    // data is passed into the constructor
    public ContentAndAppAdapter(Context context, ArrayList<Services> services) {
        this.mInflater = LayoutInflater.from(context);
        this.services = services;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.content_and_app_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each row
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Asynchronous load with empty callbacks; the other fields are set without waiting for the
        // image.
        Picasso.with(mContext).load(services.get(position).getImage()).into(holder.applicationIcon, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });
        holder.applicationTitleTv.setText(services.get(position).getName());
        holder.applicationDescriptionTv.setText(services.get(position).getDescription());
        // The shown text and the click target are both chosen by isActive, so they match as long
        // as the entry's flag does not change between bind and click.
        if (services.get(position).isActive())
            holder.applicationLinkTv.setText(services.get(position).getApplicationLink().getText());
        else
            holder.applicationLinkTv.setText(services.get(position).getRegistrationLink().getText());

        // active services open the application link (and are logged), others open the registration link
        holder.applicationLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isActive is read again at click time, not taken from the bind, and the entry is
                // looked up by the position captured at bind.
                if (services.get(position).isActive()) {
                    // The logged value joins the service name and the link text shown on screen
                    // with one space, e.g. name "Mail" and link text "Open" give "Mail Open".
                    String name = services.get(position).getName() + " " + holder.applicationLinkTv.getText();
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    // The event name is the content_and_app_screen string resource and the bundle
                    // carries the single key "name".
                    MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(mContext.getResources().getString(R.string.content_and_app_screen), bundle);
                    // The application link's URL is parsed as is and handed to whatever activity
                    // handles ACTION_VIEW for it.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(services.get(position).getApplicationLink().getLink()));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(services.get(position).getRegistrationLink().getLink()));
                    mContext.startActivity(intent);
                }
            }
        });

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return services.size();
    }

    public Services getItem(int id) {
        return services.get(id);
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView applicationIcon;
        TextView applicationTitleTv, applicationDescriptionTv, applicationLinkTv;

        ViewHolder(View itemView) {
            super(itemView);
            applicationIcon = itemView.findViewById(R.id.applicationIcon);
            applicationTitleTv = itemView.findViewById(R.id.applicationTitleTv);
            applicationDescriptionTv = itemView.findViewById(R.id.applicationDescriptionTv);
            applicationLinkTv = itemView.findViewById(R.id.applicationLinkTv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives NO_POSITION (-1) while the row is being removed or a layout
            // pass is pending, and that value is passed to the listener unchanged.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ContentAndAppAdapter.ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
