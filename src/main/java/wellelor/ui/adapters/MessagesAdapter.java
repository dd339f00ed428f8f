/*
 * Adapter for a message list: each row shows the title, date, an icon that Picasso loads from the
 * message's icon URL, an unread marker, and an optional checkbox for selecting several messages at
 * once. The checkbox state for each position is kept in one map, and the selected Messages are
 * kept in a separate list. The checkbox listener updates both of these, and so does
 * setSelectedAll. On each checkbox toggle, the selection is passed to an optional listener.
 * deleteItems removes messages whose number matches and sends a read-message request for each one
 * to the delete listener given at construction. showCheckBox only sets a flag, so rows change only
 * when they are bound again.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.Messages;

public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.ViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Messages> mMessages;
    private boolean mShowCheckBox = false;
    private ArrayList<Messages> mDeleteSelectedItems;
    private OnDeleteItemsListener mOndeleteItemsListener;
    /**
     * Holds the requests built by the latest deleteItems call and is replaced on each call;
     * getmReadMessages returns that latest batch.
     */
    private ArrayList<RFRequestPelephoneSiteReadMessage> mReadMessages;
    private ItemClickListener mClickListener;
    private onCheckBoxCheckChangeListener mOnCheckBoxCheckChangeListener;
    private boolean mIsSelectedAll = false;
    /**
     * Maps a row position to its checkbox state. A position with no entry counts as unchecked, so
     * an empty map shows every box cleared.
     */
    private HashMap<Integer, Boolean> checked;



    public MessagesAdapter(Context mContext, ArrayList<Messages> messages, OnDeleteItemsListener mOndeleteItemsListener) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mMessages = messages;
        this.mDeleteSelectedItems = new ArrayList<>();
        this.mContext = mContext;
        this.mOndeleteItemsListener = mOndeleteItemsListener;
        mReadMessages = new ArrayList<>();
        // The message count here only sizes the map at the start; positions are added later, as
        // boxes are toggled or everything is selected.
        checked = new HashMap<>(mMessages.size());
    }

    @Override
    public MessagesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.message_item, parent, false);
        return new MessagesAdapter.ViewHolder(view);
    }

    public void deleteItems(ArrayList<Messages> items){
        mReadMessages =  new ArrayList<>();
        // Each item to delete is compared by number against every current message. When one
        // matches, a request is built from that message's number and type and recorded, and the
        // message is removed from the shared list that the adapter displays.
        for (int i =0; i < items.size(); i++){
            for(int k = 0; k < mMessages.size(); k++){
                RFRequestPelephoneSiteReadMessage readMessages = new RFRequestPelephoneSiteReadMessage(mMessages.get(k).getNum(),
                        mMessages.get(k).getType());
                if(items.get(i).getNum() == readMessages.getNum()) {
                    mMessages.remove(k);
                    mReadMessages.add(readMessages);
                }
            }
        }
        // All matched requests go to the listener in a single call, after the scan ends; if
        // nothing matched, the list is empty.
        mOndeleteItemsListener.onDeleteItems(mReadMessages);
    }

    public void showCheckBox(boolean toShow){
        mShowCheckBox = toShow;
    }

    /**
     * Marks every current position as checked and appends every message not yet selected to the
     * selection list, then rebinds all rows so the checkboxes show it.
     */
    public void setSelectedAll(){
        for(int k = 0; k < mMessages.size(); k++){
            checked.put(k, true);
            // The contains check relies on Messages equality and stops a message already picked by
            // its checkbox from being added a second time.
            if (!mDeleteSelectedItems.contains(mMessages.get(k)))
                mDeleteSelectedItems.add(mMessages.get(k));
        }
        notifyDataSetChanged();
    }

    public ArrayList<RFRequestPelephoneSiteReadMessage> getmReadMessages() {
        return mReadMessages;
    }

    @Override
    public void onBindViewHolder(MessagesAdapter.ViewHolder holder, final int position) {
        holder.messageTitle.setText(mMessages.get(position).getTitle());
        // Read messages hide the marker with GONE rather than INVISIBLE, so the layout closes up
        // the space it used.
        if(mMessages.get(position).isRead())
            holder.isReadIndicatorImageView.setVisibility(View.GONE);
        else
            holder.isReadIndicatorImageView.setVisibility(View.VISIBLE);
        // Picasso loads the icon asynchronously into the row's image view, and the two callbacks
        // take no action on either outcome.
        Picasso.with(mContext).load(mMessages.get(position).getIcon()).into(holder.messageImage, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {
            }
        });

        holder.messageDate.setText(mMessages.get(position).getDate());

        // A new listener is attached on every bind, and it captures this bind's position; a
        // recycled row therefore reports the position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(position);
                }
            }
        });

        if(mShowCheckBox)
            holder.checkBox.setVisibility(View.VISIBLE);
        else
            holder.checkBox.setVisibility(View.GONE);

        Boolean wasChecked = checked.get(position);
        // The old listener is removed before setChecked. Otherwise, restoring the state on a
        // recycled view would fire the previous row's listener, which would edit the selection
        // list and the checked map for the wrong message.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(wasChecked == null ? false : wasChecked);

        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    // The message is looked up again by the captured position at the moment of the
                    // toggle, and the selection is then reported before the map is updated.
                    mDeleteSelectedItems.add(mMessages.get(position));
                }
                else{
                    mDeleteSelectedItems.remove(mMessages.get(position));
                }
                if(mOnCheckBoxCheckChangeListener != null)
                    mOnCheckBoxCheckChangeListener.onCheckBoxCheckChangeListener(mDeleteSelectedItems);
                checked.put(position, isChecked);
            }
        });


    }

    public void resetCheckedArray(){
        // Clears every checkbox state on the next bind. The list of selected messages is left as
        // it is.
        checked = new HashMap<>(mMessages.size()); }


    public void setmDeleteSelectedItems(ArrayList<Messages> mSelectedAllMessages) {
        // The list is swapped by reference. Checkbox listeners read this field when they fire, so
        // later toggles edit the list passed in here.
        this.mDeleteSelectedItems = mSelectedAllMessages;
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }


    public ArrayList<Messages> getmMessages() {
        return mMessages;
    }

    public Messages getItem(int id) {
        return mMessages.get(id);
    }


    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public void setOnCheckBoxCheckChangeListener(onCheckBoxCheckChangeListener listener){
        this.mOnCheckBoxCheckChangeListener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface OnDeleteItemsListener{
        void onDeleteItems(ArrayList<RFRequestPelephoneSiteReadMessage> readMessages);
    }

    public interface onCheckBoxCheckChangeListener{
        void onCheckBoxCheckChangeListener(ArrayList<Messages> messages);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView messageDate, messageTitle;
        CheckBox checkBox;
        ImageView messageImage, isReadIndicatorImageView;

        ViewHolder(View itemView) {
            super(itemView);
            messageDate = itemView.findViewById(R.id.messageDate);
            messageTitle = itemView.findViewById(R.id.messageTitle);
            messageImage = itemView.findViewById(R.id.messageImage);
            // The checkbox id comes from the AppCompat library's R class, not the app's own R.
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            isReadIndicatorImageView = itemView.findViewById(R.id.isReadIndicator);
        }

    }
}
