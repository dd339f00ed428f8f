/*
 * Shows the bill screen. On view creation it starts two server requests, one for the current bill
 * and one for the invoice archive. Both success callbacks fill one shared BillArcive model and set
 * a ready flag. Whichever answer arrives second calls finishGettingAllData, which builds the
 * archive list with its header decoration and hides the loading indicator. A details panel is
 * inflated once and attached to or removed from the root view by slideUpDown, driven by the arrow,
 * a drag gesture or removeBillDetailsView. An archive PDF click stores its document number and
 * asks for storage permission; a later DownloadPermissionGranted call fetches, writes and opens
 * that PDF.
 */
package wellelor.ui.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillArchiveInvoiceListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillArchiveInvoicePdfListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBill;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBillArchiveInvoice;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBillArchiveInvoicePdf;
import wellelor.service.retrofit.pojos.response.pelephoneSite.MyBillMainButtons;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelpehoneSiteResponseMyBill;
import wellelor.ui.RecyclerViewBillItemDecorator;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.BillAdapter;
import wellelor.ui.adapters.BillDetailsAdapter;
import wellelor.ui.adapters.Models.BillArcive;

/**
 * This class is used to represent the fragment of my bill screen of the application
 */
public class BillFragment extends BaseLoginFragment implements IRFClientPelephoneSiteMyBillListener, IRFClientPelephoneSiteMyBillArchiveInvoiceListener, IRFClientPelephoneSiteMyBillArchiveInvoicePdfListener,
        BillAdapter.ArchivePdfItemClickListener, BillAdapter.CallDeatilsTabClickListener, BillAdapter.EquipmentTabClickListener,
        BillAdapter.ArchiveHtmlBillItemClickListener {


    public static final String BILL_FRAGMENT_TAG = "BILL_FRAGMENT_TAG";
    /**
     * Root view of the screen; the success callbacks look up their text views in it, and it is
     * also the parent the details panel is added to.
     */
    private View mView;
    /**
     * Inflated once and kept detached while hidden; slideUpDown treats a null parent as "panel
     * hidden", so this field must never be attached anywhere else.
     */
    private View billDetailsLayout;
    /**
     * True while the details panel is open; onResume uses it to pick the chat context string, so
     * the right one comes back after the fragment resumes.
     */
    private boolean isPaymentDetails;
    private RFClientPelephoneSiteMyBill mClientPelephoneSiteMyBill;
    private RFClientPelephoneSiteMyBillArchiveInvoice mClientPelephoneSiteMyBillArchiveInvoice;
    private RFPelpehoneSiteResponseMyBill mBillResponse;
    /**
     * Raw screen coordinates of the previous touch event during a drag; only prevY feeds the
     * margin change.
     */
    int prevX, prevY;
    /**
     * Touch position relative to the touched view at ACTION_DOWN; ACTION_UP compares its Y against
     * the release Y to decide whether to close.
     */
    private float originalX = 0;
    private float originalY = 0;
    /**
     * Readiness of the two parallel requests; both are checked at the end of each success callback
     * so the list is built exactly when the later answer lands.
     */
    private boolean mIsMyBillReady = false;
    private boolean mIsMyBillArchiveInvoiceReady = false;
    /**
     * Shared model that both request callbacks write labels, images and rows into, and that the
     * archive adapter and decoration read from.
     */
    private BillArcive mBillArcive;
    private RFClientPelephoneSiteMyBillArchiveInvoicePdf mClientPelephoneSiteMyBillArchiveInvoicePdf;
    /**
     * Holds the clicked document number across the asynchronous permission request, until
     * DownloadPermissionGranted uses it.
     */
    private String mPdfDocNum;
    /**
     * Set in myBillSuccess; slideUpDown's closing branch reads both this and expandListView, so
     * closing requires the bill answer to have arrived.
     */
    private BillDetailsAdapter billDetailsAdapter;
    private ExpandableListView expandListView;
    /**
     * Saved only when an archive row needing strict identification is clicked, and exposed through
     * the getters below.
     */
    private String interactiveUrl;
    private String interactiveTitle;


    /**
     * this function inflate the base fragment layout and call to functions that does all the requests and logic needed
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view itself.
        mView = inflater.inflate(R.layout.my_bill_fragment, container, false);
        // Both success callbacks write into this object, so it must exist before either request is
        // made. A view made again (back from the back stack) waits for both answers anew.
        mBillArcive = new BillArcive();
        mIsMyBillReady = false;
        mIsMyBillArchiveInvoiceReady = false;
        ((MainActivity)getActivity()).showLoading();
        // The two requests run independently and may answer in either order; the ready flags above
        // make the order irrelevant.
        getMyBill();
        getMyBillArchiveInvoice();
        ((MainActivity)getActivity()).hideSoftKeyboard(getActivity());
        ImageView blueLeftArrow=mView.findViewById(R.id.blueLeftArrow);
        // Inflated against container only to get matching layout params; it is not attached here
        // and stays off screen until slideUpDown adds it.
        billDetailsLayout = inflater.inflate(R.layout.my_bill_details_fragment, container, false);
        blueLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before sliding so that onResume restores the payment details chat context if
                // the fragment is paused while the panel is open.
                isPaymentDetails = true;
                Bundle bundle = new Bundle();
                bundle.putString("name", getActivity().getResources().getString(R.string.bill_details));
                MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(BillFragment.this.getResources().getString(R.string.my_bill_screen), bundle);
                // slideUpDown toggles by parent: with the panel detached, as it is before this
                // click, this shows it.
                slideUpDown((ViewGroup)mView, billDetailsLayout);
            }
        });
        Button closeBtn=billDetailsLayout.findViewById(R.id.closeBtn);
        RelativeLayout blueLayoutContainer= billDetailsLayout.findViewById(R.id.blueLayoutContainer);
        // One listener instance serves both views, so the container and the close button share the
        // same drag position fields.
        final BillDetailsTouchListener touchListener = new BillDetailsTouchListener();
        blueLayoutContainer.setOnTouchListener(touchListener);
        closeBtn.setOnTouchListener(touchListener);
        return mView;
    }

    public View getBillDetails() {
        return billDetailsLayout;
    }

    /**
     * Goes through the toggle, so it closes the panel only when the panel is attached; on a
     * detached panel it would show it instead.
     */
    public void removeBillDetailsView(){
        slideUpDown((ViewGroup)mView, billDetailsLayout);
    }

    /**
     * This function allows to hide and show the details screen
     * @param mainlayout -root view
     * @param layout to hide/show
     */
    public void slideUpDown(ViewGroup mainlayout, View layout) {
        // A null parent means the panel is hidden, so this branch shows it; any attached state
        // takes the closing branch.
        if(layout.getParent() == null){
            Animation slide =  AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_up);
            layout.startAnimation(slide);
            ((MainActivity)getActivity()).setIsChatNeed("paymentdetails");
            // The animation is set first and runs once the view is attached and drawn.
            mainlayout.addView(layout);
        } else {
            // Collapsing every group and recomputing the height on close means the panel always
            // reopens with a collapsed, correctly sized list.
            for(int i=0; i < billDetailsAdapter.getGroupCount(); i++) {
                expandListView.collapseGroup(i);
            }
            setListViewHeight(expandListView);
            Animation slide = AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_down);
            layout.startAnimation(slide);
            isPaymentDetails = false;
            ((MainActivity)getActivity()).setIsChatNeed("mybill");
            // The view is only removed, not discarded; the same instance is re-added on the next
            // open, keeping the texts set by myBillSuccess.
            mainlayout.removeView(layout);
        }
    }

    /** Get my bill data from the server **/
    private void getMyBill() {
        // The client is created once with this fragment as its listener and reused on later calls,
        // so its answers come back to the callbacks below.
        if (mClientPelephoneSiteMyBill == null)
            mClientPelephoneSiteMyBill = new RFClientPelephoneSiteMyBill(this);
        mClientPelephoneSiteMyBill.getMyBill();
    }

    /** Get my bill archive invoice data from the server **/
    private void getMyBillArchiveInvoice() {
        if (mClientPelephoneSiteMyBillArchiveInvoice == null)
            mClientPelephoneSiteMyBillArchiveInvoice = new RFClientPelephoneSiteMyBillArchiveInvoice(this);
        mClientPelephoneSiteMyBillArchiveInvoice.getMyBillArchiveInvoice();
    }

    /** Get the archive pdf of my bill from the server **/
    private void getArchivePdf(String docnum) {
        ((MainActivity)getActivity()).showLoading();
        // Loading is shown before the request; each of the three PDF callbacks hides it again when
        // the activity is still present.
        if(mClientPelephoneSiteMyBillArchiveInvoicePdf == null)
            mClientPelephoneSiteMyBillArchiveInvoicePdf = new RFClientPelephoneSiteMyBillArchiveInvoicePdf(this);
        mClientPelephoneSiteMyBillArchiveInvoicePdf.getPdf(docnum);
    }


    /**
     * This method is used to set the height of the view that show the details of the line without
     * having any problems with the scrollable view of the main layout
     * @param listView the expandable list to resize
     */
    private void setListViewHeight(ExpandableListView listView) {
        // Sizes the list to its full content so it never scrolls inside the outer scrolling
        // layout: the height of every group row, plus child rows of expanded groups, plus one
        // divider between each pair of groups.
        ExpandableListAdapter expandableListAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
            View groupItem = expandableListAdapter.getGroupView(i, true, null, listView);
            if (groupItem != null) {
                // measure(0, 0) passes UNSPECIFIED specs for both sides, so each row reports its
                // natural size without a width constraint.
                groupItem.measure(0, 0);
                totalHeight += groupItem.getMeasuredHeight();
            }

            if (listView.isGroupExpanded(i)) {
                for (int j = 0; j < expandableListAdapter.getChildrenCount(i); j++) {
                    View listItem = expandableListAdapter.getChildView(i, j, false, null, listView);
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three collapsed groups of 50 px each with a 2 px divider give 150 + 2 * 2 = 154
        // px.
        int height = totalHeight + (listView.getDividerHeight() * (expandableListAdapter.getGroupCount() - 1));
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Resizes the list as it will look after the given group is toggled
     */
    private void setListViewHeight(ExpandableListView listView,
                                   int group) {
        // Called from the group click listener before the list toggles the clicked group, so it
        // sizes the list for the state after the toggle rather than the current one.
        ExpandableListAdapter listAdapter = listView.getExpandableListAdapter();
        int totalHeight = 0;
        // Rows are measured at the list's current width with EXACTLY, so wrapped text gets the
        // same height it will have on screen.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.EXACTLY);
        for (int i = 0; i < listAdapter.getGroupCount(); i++) {
            View groupItem = listAdapter.getGroupView(i, false, null, listView);
            groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

            totalHeight += groupItem.getMeasuredHeight();

            // Children are counted for groups that are expanded and not clicked, or for the
            // clicked group when it is now collapsed. Example: clicking collapsed group 2 counts
            // its children; clicking expanded group 2 drops them.
            if (((listView.isGroupExpanded(i)) && (i != group))
                    || ((!listView.isGroupExpanded(i)) && (i == group))) {
                for (int j = 0; j < listAdapter.getChildrenCount(i); j++) {
                    View listItem = listAdapter.getChildView(i, j, false, null,
                            listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

                    totalHeight += listItem.getMeasuredHeight();

                }
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
       // A total under 10 px is replaced by 200 px, so the list never shrinks to an unusable
       // height.
       if (height <10){
           height=200;
       }
        params.height = height;
        listView.setLayoutParams(params);
        listView.requestLayout();

    }

    /** manage the info of my bill response **/
    @Override
    public void myBillSuccess(RFPelpehoneSiteResponseMyBill response) {
        // The flag is set first; the readiness check is the last step, after the model has been
        // filled.
        mIsMyBillReady = true;
        this.mBillResponse = response;
        ((TextView) mView.findViewById(R.id.sumOfBill)).setText(response.getRemainDaysToCyc());
        ((TextView) billDetailsLayout.findViewById(R.id.billTitleTv)).setText(response.getTopText());
        ((TextView) mView.findViewById(R.id.billPrice)).setText(response.getTotalCharge());
        ((TextView) mView.findViewById(R.id.dynamicCharge)).setText(response.getDynamicCharge());
        ((TextView) mView.findViewById(R.id.oneTimeChargeTv)).setText(response.getOneTimeCharge());
        ((TextView) mView.findViewById(R.id.fixedCharge)).setText(response.getFixedCharge());
        TextView discountsTv = mView.findViewById(R.id.discounts);
        ((TextView) mView.findViewById(R.id.subscriberNum)).setText(response.getUserPhoneText());
        discountsTv.setText(response.getDiscounts());
        ((TextView) mView.findViewById(R.id.fixedChargeLabel)).setText(response.getFixedChargeLabel());
        ((TextView) mView.findViewById(R.id.oneTimeChargeLabel)).setText(response.getOneTimeChargeLabel());
        ((TextView) mView.findViewById(R.id.dynamicChargeLabel)).setText(response.getDynamicChargeLabel());
        ((TextView) mView.findViewById(R.id.discountsLabel)).setText(response.getDiscountsLabel());
        ((TextView)billDetailsLayout.findViewById(R.id.bottomTextTv)).setText(response.getBottomText());
        ((TextView)billDetailsLayout.findViewById(R.id.billLabelTv)).setText(response.getBillDateLabel()+response.getBillDate());
        ((TextView)billDetailsLayout.findViewById(R.id.blueLabelTv)).setText(response.getTotalChargeLabel());
        ((TextView)billDetailsLayout.findViewById(R.id.chargeLabelTv)).setText(response.getTotalChargeIncludeTaxLabel());
        // Labels are copied into the shared model because the archive adapter, built later, reads
        // them from there rather than from this response.
        mBillArcive.setCallDetailsLabel(response.getCallDetailsLabel());
        mBillArcive.setInvoiceArchiveLabel(response.getInvoiceArchiveLabel());
        mBillArcive.setEquipmentInvoiceLabel(response.getEquipmentInvoiceLabel());
        List<MyBillMainButtons> myBillMainButtons= response.getMainButtons();
        // The first main button supplies the equipment image and the second the call details
        // image; a null entry or a missing second button yields an empty string. A null or empty
        // button list leaves both model images unchanged.
        if(myBillMainButtons!=null && response.getMainButtons().size()>0){
            String equipmentInvoiceImage = response.getMainButtons().get(0) != null? response.getMainButtons().get(0).getImage() : "";
            String callDetailsImage = (response.getMainButtons().size() > 1) && (response.getMainButtons().get(1) != null) ? response.getMainButtons().get(1).getImage() : "";
            mBillArcive.setCallDetailsImage(callDetailsImage);
            mBillArcive.setEquipmentInvoiceImage(equipmentInvoiceImage);
        }
        expandListView = billDetailsLayout.findViewById(R.id.billExpandListView);
        // Returning false lets the list perform its own expand or collapse right after the height
        // has been recomputed for the toggled state.
        expandListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                setListViewHeight(parent, groupPosition);
                return false;
            }
            });

        ((TextView)billDetailsLayout.findViewById(R.id.chargeTv)).setText(response.getTotalCharge());
        // The adapter is built from the response's detail groups, so the response must carry
        // non-null sub details.
        billDetailsAdapter = new BillDetailsAdapter(getActivity(), response.getSubDetails().getGroups());
        expandListView.setAdapter(billDetailsAdapter);
        // Every group starts collapsed, and the height is then computed for that collapsed state.
        for(int i=0; i < billDetailsAdapter.getGroupCount(); i++) {
            expandListView.collapseGroup(i);
        }
        setListViewHeight(expandListView);


        // Only true here when the archive answer came first; otherwise the archive callback
        // finishes the work.
        if (mIsMyBillReady && mIsMyBillArchiveInvoiceReady) {
            finishGettingAllData();
        }
    }

    @Override
    public void myBillFailed(RFPelpehoneSiteResponseMyBill response) {
        // Clears the flag so a later archive success does not build the list. The popup text is
        // looked up by the response's error code, or by the generic popup id when there is no
        // response.
        mIsMyBillReady = false;
        // The callback may arrive after the fragment has left its activity; without an activity
        // nothing is shown.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(response != null ? response.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    /** finish the last part of the case of manage the response data **/
    private void finishGettingAllData() {
        // Needs both answers: the labels come from the bill response and the rows from the archive
        // response.
        if (getActivity() != null) {
            RecyclerView billRecyvleView = mView.findViewById(R.id.billRecyvleView);
            boolean isInteractive = false;

            // Starts at 1 to skip the placeholder row at index 0, and stops at the first row with
            // the html indicator set, which turns on the interactive invoice column.
            for (int i = 1; i < mBillArcive.getMyBillItems().size(); i++) {
                if ((mBillArcive.getMyBillItems().get(i) != null) && (String.valueOf(mBillArcive.getMyBillItems().get(i)) != "")
                        && (mBillArcive.getMyBillItems().get(i).isHtmlInd() == true)) {
                    isInteractive = true;
                    break;
                }
           }
            // The fragment registers itself as all four click listeners, so the adapter's row and
            // tab clicks come back to the methods below.
            BillAdapter adapter = new BillAdapter(getActivity(), mBillArcive, isInteractive);
            adapter.setClickListener(this);
            adapter.setEquipmentTabClickListener(this);
            adapter.setmCallDeatilsTabClickListener(this);
            adapter.setmClickListenerHtmlBill(this);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            billRecyvleView.setLayoutManager(mLayoutManager);
            billRecyvleView.setAdapter(adapter);
            // With archive data the header shows all column labels and the interactive flag; with
            // none it uses the no-data header height, only the archive label, and the no-data flag
            // set.
            if (!mBillArcive.isNoData()) {
                RecyclerViewBillItemDecorator decorator = new RecyclerViewBillItemDecorator(getResources().getDimensionPixelSize(R.dimen.my_bill_header_height),
                        true, mBillArcive.getInvoiceArchiveLabel(), mBillArcive.getDateLabel(), mBillArcive.getChargeLabel(), mBillArcive.getShowLabel(), mBillArcive.getInteractiveInvoiceLabel(), false, isInteractive, getActivity(), getSectionCallback());
                billRecyvleView.addItemDecoration(decorator);
            } else {
                RecyclerViewBillItemDecorator decorator = new RecyclerViewBillItemDecorator(getResources().getDimensionPixelSize(R.dimen.my_bill_header_no_data_height),
                        true, mBillArcive.getInvoiceArchiveLabel(), null, null, null, null, true, false, getActivity(), getSectionCallback());
                billRecyvleView.addItemDecoration(decorator);
            }
            ((MainActivity)getActivity()).hideLoading();
        }
    }

    @Override
    public void myBillFailedOther(Throwable t) {
        // Network or parsing failures carry no error code, so the generic popup text is always
        // used here.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void myBillArchiveInvoiceSuccess(RFPelephoneSiteResponseMyBillArchive response) {
        // The flag is set before the rows are built, and the readiness check comes last, as in
        // myBillSuccess.
        mIsMyBillArchiveInvoiceReady = true;
        mBillArcive.setChargeLabel(response.getChargeLabel());
        mBillArcive.setDateLabel(response.getDateLabel());
        mBillArcive.setShowLabel(response.getViewLabel());
        mBillArcive.setInteractiveInvoiceLabel(response.getInteractiveInvoiceLabel());
        mBillArcive.setInteractiveInvoiceTitleLabel(response.getInteractiveInvoiceTitleLabel());
        // Holds empty placeholder rows followed by the archive items
        ArrayList items = new ArrayList<>();
        // Row layout: with data, one empty placeholder at index 0 and then the items, e.g. three
        // items give a list of four. Without data, two placeholders and no items.
        if ((response.getItems() == null) || (response.getItems().size() == 0)) {
            mBillArcive.setNoData(true);
            items.add(0,"");
            items.add(1,"");
            // Reached only for a non-null but empty list, so this adds nothing and the list stays
            // at the two placeholders.
            if (response.getItems() != null) {
                items.addAll(2, response.getItems());
            }
            mBillArcive.setMyBillItems(items);
        } else {
            mBillArcive.setNoData(false);
            items.add(0,"");
            items.addAll(1, response.getItems());
            mBillArcive.setMyBillItems(items);
        }
        // Only true here when the bill answer came first.
        if (mIsMyBillReady && mIsMyBillArchiveInvoiceReady) {
            finishGettingAllData();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the toolbar title, header visibility, chat context and
        // analytics screen name are restored after returning from another screen.
        super.onResume();
        ((MainActivity)getActivity()).setToolBarTitle(PCLBundleSingleton.getInstance(getActivity())
                .getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.header_my_bill_popup_id)));
        ((MainActivity) getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getSearchImage().setVisibility(View.VISIBLE);
        // Keeps the chat context matched to whether the details panel was left open.
        if(isPaymentDetails){
            ((MainActivity)getActivity()).setIsChatNeed("paymentdetails");
        } else {
            ((MainActivity)getActivity()).setIsChatNeed("mybill");
        }
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), PCLBundleSingleton.getInstance
                ( getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.header_my_bill_popup_id)), getClass().getName());
    }

    /**
     * Clears the flag so a later bill success does not build the list; same popup lookup as
     * myBillFailed.
     */
    @Override
    public void myBillArchiveInvoiceFailed(RFPelephoneSiteResponseMyBillArchive reponse) {
        mIsMyBillArchiveInvoiceReady = false;
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(reponse != null ? reponse.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void myBillArchiveInvoiceFailedOther(Throwable t) {
        // Clears the flag and always uses the generic popup text.
        mIsMyBillArchiveInvoiceReady = false;
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void onArchiveHtmlBillItemClickListener(boolean hasBillDetailInd, String interactiveInvoiceLink, String invoiceDate) {
        // Bills that need extra identification go through the activity's identification flow, with
        // link and date kept for the getters below; the rest open directly in a web view.
        if (hasBillDetailInd) {
            interactiveUrl = interactiveInvoiceLink;
            interactiveTitle =invoiceDate;
            ((MainActivity)getActivity()).clickOnBillWithStrictIdentification(interactiveInvoiceLink, invoiceDate);
        } else {
            ((MainActivity)getActivity()).showFragmentByType("webview", interactiveInvoiceLink, invoiceDate);
        }
    }

    @Override
    public void onArchivePdfItemClickListener(String docNum) {
        // The download cannot start until permission is answered, so the number is stored and used
        // by DownloadPermissionGranted.
        mPdfDocNum = docNum;
        Bundle bundle = new Bundle();
        bundle.putString("name", getActivity().getResources().getString(R.string.archive_pdf_file));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.my_bill_screen), bundle);
        ((MainActivity)getActivity()).getM_PermissionManager().requestForSpecificPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void getPdfSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response) {
        // The PDF arrives as base64 text. An empty result writes no file, but the loading
        // indicator is still hidden below. Nothing is written once the user has left the screen.
        byte[] data = Base64.decode(response.getFileContents().getBytes(), Base64.DEFAULT);
        if (data != null && data.length > 0 && getActivity() != null)
            writeToFileAndSaveAsPdf(data);
        if (getActivity()!= null)
            ((MainActivity) getActivity()).hideLoading();
    }

    @Override
    public void getPdfFailed(RFPelephoneSiteResponseMyBillArciveInvoicePdf response) {
        // Same popup lookup as the other failures: the response's error code, or the generic popup
        // id without a response.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(response != null ? response.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void getPdfFailedOther(Throwable t) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getActivity().getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    /**
     * Lets a caller set the document number that the next DownloadPermissionGranted call will
     * request.
     */
    public void setMpdfDocNum(String mPdfDocNum) {
        this.mPdfDocNum = mPdfDocNum;
    }

    /**
     * Requests whatever number was stored last; if nothing was stored it passes null.
     */
    public void DownloadPermissionGranted() {
        getArchivePdf(mPdfDocNum);
    }

    private void openRenderer(Context context, String fileName) throws IOException {
// Read the PDF from the assets directory.
        File file = new File(context.getCacheDir(), fileName);
        if (!file.exists()) {
// pdfRenderer cannot handle the resource directly,
// so extract it into the local cache directory.
            InputStream asset = context.getAssets().open(fileName);
            FileOutputStream output = new FileOutputStream(file);
            final byte[] buffer = new byte[1024];
            int size;
            while ((size = asset.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            asset.close();
            output.close();
        }
        ParcelFileDescriptor fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (fileDescriptor != null) {
            PdfRenderer renderer = new PdfRenderer(fileDescriptor);

        }
    }

    /**
     * open pdf file with one of the install apps
     * @param file the pdf file to open
     */
    private void openPdfFile(File file) {

        // The file lives in app-specific storage, so it is exposed through a FileProvider URI with
        // a read grant that lets the chosen viewer open it.
        if (getActivity() != null) {
            Intent target = new Intent(Intent.ACTION_VIEW);
            // The authority string must match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            target.setDataAndType(FileProvider.getUriForFile(getActivity(), "com.wellelor.provider", file.getAbsoluteFile()), "application/pdf");
            target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            Intent intent = Intent.createChooser(target, "Open File");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no installed app can open a PDF, a store page for a PDF viewer app is
                // opened in its place.
                Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer"));
                startActivity(browser);
            }
            // Deletion is only registered for when the VM exits normally, not done now, so the
            // viewer can still read the file.
            file.deleteOnExit();
        }

    }

    /**
     * This method write the byte[] to file and save as pdf
     * @param data byte[]
     */
    private void writeToFileAndSaveAsPdf(byte[] data) {
       // Every download uses the fixed name bill.pdf, so each new PDF replaces the previous one.
       String sCorrectPath = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        File pdfFile = new File(sCorrectPath, "bill.pdf");
        // A creation failure is only printed; opening the stream below decides whether writing can
        // go ahead.
        if (!pdfFile.exists()) {
            try {
                pdfFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream fileOutputStream = null;
        try {
            // Opening truncates any existing file; if it cannot be opened, the method returns
            // without launching a viewer.
            fileOutputStream = new FileOutputStream(pdfFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // Write, flush and close are caught separately, so a failed write still closes the stream
        // and the viewer is still opened.
        try {
            fileOutputStream.write(data);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }


        openPdfFile(pdfFile);
    }

    /**
     * This function used to save pdf file in downloads folder
     * @param context context used to reach the content resolver
     * @param inputStream the pdf content
     * @param mimeType mime type of the saved file
     * @param displayName name of the saved file
     * @param subfolder optional folder inside downloads
     * @return uri of the saved file
     * @throws IOException when the file can't be written
     */
    private Uri savePDFFile(Context context, InputStream inputStream, String mimeType, String displayName, String subfolder) throws
            IOException {
        String relativeLocation = Environment.DIRECTORY_DOWNLOADS;
        if (!TextUtils.isEmpty(subfolder)) {
            relativeLocation += File.separator + subfolder;
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Downloads.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.Downloads.MIME_TYPE, mimeType);
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, relativeLocation);

        final ContentResolver resolver = context.getContentResolver();
        OutputStream stream = null;
        Uri uri = null;

        try {
            Uri contentUri = MediaStore.Files.getContentUri("external");
            resolver.delete(contentUri, null, null);
            uri = resolver.insert(contentUri, contentValues);

            try {
                ParcelFileDescriptor parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(uri, "w");
                FileOutputStream fileOutputStream = new FileOutputStream(parcelFileDescriptor.getFileDescriptor());
                byte[] buffer = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, bytesRead);
                }
                fileOutputStream.close();
                inputStream.close();
                parcelFileDescriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            contentValues.clear();
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            getActivity().getContentResolver().update(uri, contentValues, null, null);
            stream = resolver.openOutputStream(uri);

            if (stream == null) {
                throw new IOException("Failed to get output stream.");
            }

            return uri;
        } catch (IOException e) {
            // Don't leave an orphan entry in the MediaStore
            resolver.delete(uri, null, null);
            throw e;
        } finally {
            if (stream != null) {
                stream.close();
            }

            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/bill.pdf");
            openPdfFile(file);
        }
    }

    /**
     * Passes the call details label from the bill response as the title for the identification
     * screen.
     */
    @Override
    public void onCallDetailsTabClickListener() {
        ((MainActivity)getActivity()).showCallDetailsUserIdentificationFragment(mBillArcive.getCallDetailsLabel());
    }

    /**
     * Opens the list screen with the equipment invoice label from the bill response and no other
     * arguments.
     */
    @Override
    public void onEquipmentTabClickListener() {
        ((MainActivity)getActivity()).showBillDetailsListFragment(false, null, mBillArcive.getEquipmentInvoiceLabel(), null, null);
    }

    public String getInteractiveUrl() {
        return interactiveUrl;
    }

    public String getInteractiveTitle() {
        return interactiveTitle;
    }

    /** Lets the details panel be dragged down and closes it on release **/
    private final class BillDetailsTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Reads the panel's own params each event, so the margin edits below act on the object
            // the panel already uses; the panel's parent must be a RelativeLayout for this cast.
            RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) billDetailsLayout.getLayoutParams();
            // The mask strips the pointer index bits, so multi-touch variants still match these
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                     // Both the start point relative to the view and the raw screen point are
                     // kept: one decides close on release, the other tracks the drag.
                     originalX = event.getX();
                     originalY = event.getY();
                     prevX = (int) event.getRawX();
                     prevY = (int) event.getRawY();
                     billDetailsLayout.setLayoutParams(lParams);
                     return true;
                case MotionEvent.ACTION_MOVE:
                    int nextX = (int) event.getRawX();
                    int nextY = (int) event.getRawY();
                    // The raw Y change moves the top margin, e.g. from 300 to 340 adds 40 px; the
                    // layout is only refreshed while the margin is positive, so the panel is not
                    // shown above its resting position.
                    lParams.topMargin += nextY - prevY;
                    prevY = nextY;
                    prevX = nextX;
                    if (lParams.topMargin > 0) {
                        billDetailsLayout.setLayoutParams(lParams);
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    // Release resets the margin; a net move down or up both close the panel
                    // through the toggle, and a release at the starting Y closes nothing.
                    lParams.topMargin = 0;
                    if (originalY < event.getY()) {
                        slideUpDown((ViewGroup)mView, billDetailsLayout);
                    }
                    if (originalY > event.getY()) {
                        billDetailsLayout.setLayoutParams(lParams);
                        slideUpDown((ViewGroup)mView, billDetailsLayout);
                    }
                    break;
            }
            // DOWN and MOVE return true above so the view keeps receiving the gesture; UP and
            // other actions are not consumed.
            return false;
        }
    }

    /**
     * Marks position 1, the first row after the placeholder, as the only section; its header text
     * is the archive label from the bill response.
     */
    private RecyclerViewBillItemDecorator.SectionCallback getSectionCallback() {
        return new RecyclerViewBillItemDecorator.SectionCallback() {
            @Override
            public boolean isSection(int position) {

                return position == 1;
            }

            @Override
            public CharSequence getSectionHeader(int position) {
                return mBillArcive.getInvoiceArchiveLabel();
            }
        };
    }

}
