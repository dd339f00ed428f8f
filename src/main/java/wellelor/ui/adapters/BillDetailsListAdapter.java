/*
 * Lists bill documents in a RecyclerView in one of two modes fixed at construction: call details,
 * with the call detail row layout and no charge text, or equipment, with the standard bill row
 * layout and the charge shown. Each row loads its icon with Picasso, stripes its background by
 * position and, on a debounced tap of the icon, hands the item's document number to the listener
 * for its mode, PdfCallDetailItemClickListener or PdfEquipmentItemClickListener.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import wellelor.service.retrofit.pojos.response.pelephoneSite.MyBillItems;
import wellelor.ui.DebouncedOnClickListener;

public class BillDetailsListAdapter extends RecyclerView.Adapter<BillDetailsListAdapter.ViewHolder> {
    private PdfCallDetailItemClickListener mClickListener;
    private LayoutInflater mInflater;
    /**
     * Held by reference; the row count and every bind read it directly.
     */
    private ArrayList<MyBillItems> mBillDetailsList;
    private Context mContext;
    /**
     * Decides the layout, which listener a tap goes to and whether price is set.
     */
    private boolean mIsCallDetails;
    private PdfEquipmentItemClickListener mPdfEquipmentItemClickListener;

    // data is passed into the constructor
    public BillDetailsListAdapter(Context context, ArrayList<MyBillItems> billDetailsList, boolean isCallDetails) {
        this.mInflater = LayoutInflater.from(context);
        this.mBillDetailsList = billDetailsList;
        this.mContext = context;
        this.mIsCallDetails = isCallDetails;
    }

    // inflates the row layout from xml when needed
    @Override
    public BillDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // One layout for the whole adapter, so every holder matches the mode's binding below.
        if (mIsCallDetails) {
            view = mInflater.inflate(R.layout.bill_call_detail_item, parent, false);
        } else {
            view = mInflater.inflate(R.layout.bill_item, parent, false);
        }
        return new BillDetailsListAdapter.ViewHolder(view);
    }

    // binds the data to the visible views in each row
    @Override
    public void onBindViewHolder(BillDetailsListAdapter.ViewHolder holder, final int position) {
        // Empty callbacks: a failed icon load leaves the image view as it was.
        Picasso.with(mContext).load(mBillDetailsList.get(position).getIcon()).into(holder.pdfImage, new Callback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError() {

            }
        });

        // Only the mode's own listener is consulted; a listener of the other kind set on this
        // adapter never fires.
        if (mIsCallDetails) {
            // Replaced on every bind so the tap uses this bind's position; the wrapper is built
            // with 1000.
            holder.pdfImage.setOnClickListener(new DebouncedOnClickListener(1000) {
                @Override
                public void onDebouncedClick(View v) {
                    if (mClickListener != null) {
                        mClickListener.PdfCallDetailItemClickListener(mBillDetailsList.get(position).getDocNum());
                    }

                }
            });
        } else {
            holder.pdfImage.setOnClickListener(new DebouncedOnClickListener(1000) {
                @Override
                public void onDebouncedClick(View v) {
                    if (mPdfEquipmentItemClickListener != null) {
                        mPdfEquipmentItemClickListener.PdfEquipmentItemClickListener(mBillDetailsList.get(position).getDocNum());
                    }

                }
            });
        }

        // Striping starts gray here: position 0 gray, 1 white, 2 gray.
        if (position % 2 == 0) {
            holder.billItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.billItemGrayColor));
        } else {
            holder.billItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }
        holder.date.setText(mBillDetailsList.get(position).getLabel());
        // In call details mode price is never written, so the price view keeps whatever its layout
        // holds.
        if (!mIsCallDetails) {
            holder.price.setText(mBillDetailsList.get(position).getCharge());

        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mBillDetailsList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView price;
        ImageView pdfImage;
        RelativeLayout billItemLayout;

        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.dateTv);
            // In call details mode this view is never used by onBindViewHolder.
            price = itemView.findViewById(R.id.priceTv);
            pdfImage = itemView.findViewById(R.id.pdfImage);
            billItemLayout = itemView.findViewById(R.id.billItemLayout);


        }


    }

    // convenience method for getting data at click position
    public MyBillItems getItem(int id) {
        // Throws for an index outside the list; indices match adapter positions.
        return mBillDetailsList.get(id);
    }

    // allows clicks events to be caught
    public void setPdfCallDetailItemClickListenerClickListener(PdfCallDetailItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }


    /**
     * Receives the document number of a tapped call details row.
     */
    public interface PdfCallDetailItemClickListener {
        void PdfCallDetailItemClickListener(String docNum);
    }

    public void setPdfEquipmentItemClickListenerClickListener(PdfEquipmentItemClickListener mPdfEquipmentItemClickListener) {
        this.mPdfEquipmentItemClickListener = mPdfEquipmentItemClickListener;
    }


    public interface PdfEquipmentItemClickListener {
        void PdfEquipmentItemClickListener(String docNum);
    }
}
