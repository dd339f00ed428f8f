/*
 * Shows a bill archive as a RecyclerView list whose first position is a header holding two tabs,
 * call details and equipment invoice, and whose other positions are bill rows read from the same
 * index of the archive's bill items. getItemViewType picks the kind by position,
 * onCreateViewHolder inflates the matching layout, using the html row layout when the adapter is
 * built with isHtml, and onBindViewHolder fills labels, Picasso icons and click handlers. Taps
 * leave through four optional listener interfaces set by the setters: PDF by document number, html
 * bill by URL, and the two header tabs, which also log a Firebase Analytics event first.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.pojos.response.pelephoneSite.MyBillItems;
import wellelor.ui.DebouncedOnClickListener;
import wellelor.ui.adapters.Models.BillArcive;

public class BillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater mInflater;
    private ArchivePdfItemClickListener mClickListener;
    private ArchiveHtmlBillItemClickListener mClickListenerHtmlBill;
    /**
     * Source of both the header labels and icons and the bill rows; the row count is the size of
     * its item list.
     */
    private BillArcive billArciveData;
    private Context mContext;
    private CallDeatilsTabClickListener mCallDeatilsTabClickListener;
    private EquipmentTabClickListener mEquipmentTabClickListener;
    /**
     * Set only in the constructor; it picks both the bill row layout and whether the html icon is
     * bound, so the two always agree for every row of one adapter.
     */
    private boolean mIsHtml;

    // data is passed into the constructor
    public BillAdapter(Context context, BillArcive billArciveData, boolean isHtml) {
        // The inflater is taken once from the constructor's context and reused for every holder.
        this.mInflater = LayoutInflater.from(context);
        this.billArciveData = billArciveData;
        this.mIsHtml = isHtml;
        this.mContext = context;
    }

    // inflates the row layout from xml when needed
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only 0 and 1 come from getItemViewType, so the null return below is never reached.
        switch (viewType) {
            case 0:
                View mainLayout = mInflater.inflate(R.layout.bill_first_item, parent, false);
                return new FirstItemViewHolder(mainLayout);
            case 1:
                View view;
                // The choice is made per adapter, not per item, so every bill row of one adapter
                // uses the same layout.
                if (mIsHtml) {
                    view = mInflater.inflate(R.layout.bill_item_html_pdf, parent, false);
                } else {
                    view = mInflater.inflate(R.layout.bill_item, parent, false);
                }

                return new ViewHolder(view);
        }
        return null;
    }

    // binds the data to the visible views in each row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's own type rather than recomputing it, so the cast in each case
        // matches the holder onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case 0:

                FirstItemViewHolder firstItemViewHolder = (FirstItemViewHolder) holder;
                firstItemViewHolder.accessoriesTitle.setText(billArciveData.getEquipmentInvoiceLabel());
                firstItemViewHolder.callsTitle.setText(billArciveData.getCallDetailsLabel());
                // A null or empty URL skips the load and leaves the layout's own image in place.
                if (billArciveData.getEquipmentInvoiceImage() != null && !billArciveData.getEquipmentInvoiceImage().isEmpty()) {
                    Picasso.with(mContext).load(billArciveData.getEquipmentInvoiceImage()).into(firstItemViewHolder.accessoriesIcon, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                if (billArciveData.getCallDetailsImage() != null && !billArciveData.getCallDetailsImage().isEmpty()) {
                    Picasso.with(mContext).load(billArciveData.getCallDetailsImage()).into(firstItemViewHolder.callsIcon, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                // When tapped, the handler checks for a listener, logs an event named by the
                // my_bill_screen string with the tab's title under "name", then calls the
                // listener; with no listener set, neither the log nor the callback happens.
                firstItemViewHolder.callsDetailTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mCallDeatilsTabClickListener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", firstItemViewHolder.callsTitle.getText().toString());
                            MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(mContext.getResources().getString(R.string.my_bill_screen), bundle);
                            mCallDeatilsTabClickListener.onCallDetailsTabClickListener();
                        }
                    }
                });
                // Same flow as the calls tab, logging the equipment title instead.
                firstItemViewHolder.equipmentTabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mEquipmentTabClickListener != null) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", firstItemViewHolder.accessoriesTitle.getText().toString());
                            MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(mContext.getResources().getString(R.string.my_bill_screen), bundle);
                            mEquipmentTabClickListener.onEquipmentTabClickListener();
                        }
                    }
                });

                break;
            case 1:
                ViewHolder viewHolder = (ViewHolder) holder;
                // When the archive reports no data, every bill row is collapsed with GONE instead
                // of removed, so the count from getItemCount stays the same.
                if (!billArciveData.isNoData()) {
                    if (mIsHtml) {
                        // The html icon and its click handler are set only for items flagged as
                        // html; a row of another item gets the layout's icon and no handler back,
                        // as a recycled row may hold those of an html item. In plain mode they are
                        // not touched.
                        if (billArciveData.getMyBillItems().get(position).isHtmlInd()) {
                            // Empty callbacks: a failed load leaves htmlPdfImage as it was.
                            Picasso.with(mContext).load(billArciveData.getMyBillItems().get(position).getHtmlIcon()).into(viewHolder.htmlPdfImage, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                }
                            });

                            // Reads the strict identification flag and URL from the item at this
                            // bind's position when tapped; the wrapper is built with 1000.
                            viewHolder.htmlPdfImage.setOnClickListener(new DebouncedOnClickListener(1000) {
                                @Override
                                public void onDebouncedClick(View v) {
                                    if (mClickListenerHtmlBill != null) {
                                        mClickListenerHtmlBill.onArchiveHtmlBillItemClickListener(billArciveData.getMyBillItems().get(position).isStrictIdentification(), billArciveData.getMyBillItems().get(position).getHtmlUrl(), billArciveData.getInteractiveInvoiceTitleLabel());
                                    }

                                }
                            });
                        } else {
                            Picasso.with(mContext).cancelRequest(viewHolder.htmlPdfImage);
                            viewHolder.htmlPdfImage.setImageResource(android.R.drawable.ic_menu_view);
                            viewHolder.htmlPdfImage.setOnClickListener(null);
                        }
                    }
                    // Visibility is restored explicitly since the no-data branch below sets GONE
                    // on the same view.
                    viewHolder.billItemLayout.setVisibility(View.VISIBLE);
                    // Each bill row's PDF icon is loaded in both modes; failures are ignored by
                    // the empty callback.
                    Picasso.with(mContext).load(billArciveData.getMyBillItems().get(position).getIcon()).into(viewHolder.pdfImage, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                        }
                    });

                    // Replaced on every bind, so a recycled row always carries this bind's
                    // position and forwards that item's document number.
                    viewHolder.pdfImage.setOnClickListener(new DebouncedOnClickListener(1000) {
                        @Override
                        public void onDebouncedClick(View v) {
                            if (mClickListener != null) {
                                mClickListener.onArchivePdfItemClickListener(billArciveData.getMyBillItems().get(position).getDocNum());
                            }

                        }
                    });
                    // Label and charge strings are shown as given, with no formatting.
                    viewHolder.date.setText(billArciveData.getMyBillItems().get(position).getLabel());
                    viewHolder.price.setText(billArciveData.getMyBillItems().get(position).getCharge());
                    // Stripes rows by position: even positions white, odd gray, so position 1 is
                    // gray and position 2 white.
                    if (position % 2 == 0) {
                        viewHolder.billItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                    } else {
                        viewHolder.billItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.billItemGrayColor));
                    }
                } else {
                    // The holder keeps its old texts and icons; only the row layout is hidden.
                    viewHolder.billItemLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Position 0 is always the header; every other position is a bill row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return billArciveData.getMyBillItems().size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView date;
        TextView price;
        ImageView pdfImage;
        RelativeLayout billItemLayout;
        /**
         * Bound only when the adapter is built with isHtml.
         */
        ImageView htmlPdfImage;

        /**
         * Lookups run once per holder so every later bind reuses the found views.
         */
        ViewHolder(View itemView) {
            super(itemView);
            date = itemView.findViewById(R.id.dateTv);
            price = itemView.findViewById(R.id.priceTv);
            pdfImage = itemView.findViewById(R.id.pdfImage);
            billItemLayout = itemView.findViewById(R.id.billItemLayout);
            htmlPdfImage = itemView.findViewById(R.id.htmlPdfImage);
        }


    }

    // stores and recycles views as they are scrolled off screen
    public class FirstItemViewHolder extends RecyclerView.ViewHolder {
        TextView callsTitle;
        ImageView callsIcon;
        TextView accessoriesTitle;
        ImageView accessoriesIcon;
        /**
         * The whole tab layout takes the tap, not only its icon or title.
         */
        LinearLayout callsDetailTabLayout;
        LinearLayout equipmentTabLayout;

        public FirstItemViewHolder(View mainItemView) {
            super(mainItemView);
            callsTitle = mainItemView.findViewById(R.id.callsTitle);
            callsIcon = mainItemView.findViewById(R.id.callsIcon);
            accessoriesTitle = mainItemView.findViewById(R.id.accessoriesTitle);
            accessoriesIcon = mainItemView.findViewById(R.id.accessoriesIcon);
            callsDetailTabLayout = mainItemView.findViewById(R.id.callsDetailTabLayout);
            equipmentTabLayout = mainItemView.findViewById(R.id.equipmentTabLayout);
        }
    }

    // convenience method for getting data at click position
    public MyBillItems getItem(int id) {
        // Uses the same indexing as the rows: adapter position n maps to bill item n.
        return billArciveData.getMyBillItems().get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ArchivePdfItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    /**
     * Receives the document number of a tapped bill row's PDF icon.
     */
    public interface ArchivePdfItemClickListener {
        void onArchivePdfItemClickListener(String docNum);
    }

    /**
     * Receives the item's strict identification flag and html URL, plus the archive-wide
     * interactive invoice title label as the third argument.
     */
    public interface ArchiveHtmlBillItemClickListener {
        void onArchiveHtmlBillItemClickListener(boolean isStrictIdentification, String htmlUrl, String htmlEnTitle);
    }

    public void setmCallDeatilsTabClickListener(CallDeatilsTabClickListener mCallDeatilsTabClickListener) {
        this.mCallDeatilsTabClickListener = mCallDeatilsTabClickListener;
    }

    public interface CallDeatilsTabClickListener {
        void onCallDetailsTabClickListener();
    }

    public void setEquipmentTabClickListener(EquipmentTabClickListener mEquipmentTabClickListener) {
        this.mEquipmentTabClickListener = mEquipmentTabClickListener;
    }

    public interface EquipmentTabClickListener {
        void onEquipmentTabClickListener();
    }

    /**
     * Without this listener, html icon taps are still debounced but do nothing.
     */
    public void setmClickListenerHtmlBill(ArchiveHtmlBillItemClickListener mClickListenerHtmlBill) {
        this.mClickListenerHtmlBill = mClickListenerHtmlBill;
    }
}
