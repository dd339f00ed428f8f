/*
 * Shows one bill-archive list in one of two modes and downloads a chosen entry as a PDF. In
 * call-details mode the rows come from the response given to the constructor or restored from the
 * arguments. In equipment mode onCreateView starts a network request and equipmentInvoiceSuccess
 * fills the list. A row click stores the document number and asks the activity for storage
 * permission. DownloadPermissionGranted then requests the PDF, and its success callback
 * Base64-decodes the bytes, writes them to one fixed file and opens that file in a viewer. Each
 * network callback checks that the fragment still has an activity before touching the screen.
 */
package wellelor.ui.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillCallDetailsPdfListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillEquipmentInvoiceListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.IRFClientPelephoneSiteMyBillEquipmentInvoicePdfListener;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBillCallDetailsPdf;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBillEquipmentInvoice;
import wellelor.service.retrofit.client.pelephoneSite.mybill.RFClientPelephoneSiteMyBillEquipmentInvoicePdf;
import wellelor.service.retrofit.pojos.response.pelephoneSite.MyBillItems;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArchive;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMyBillArciveInvoicePdf;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.BillDetailsListAdapter;

/**
 * Listens to both adapter click kinds and to all three network clients, so every client and
 * adapter built here calls back into this same instance.
 */
public class BillDetailsListFragment extends BaseLoginFragment implements IRFClientPelephoneSiteMyBillEquipmentInvoiceListener, BillDetailsListAdapter.PdfEquipmentItemClickListener, BillDetailsListAdapter.PdfCallDetailItemClickListener, IRFClientPelephoneSiteMyBillCallDetailsPdfListener, IRFClientPelephoneSiteMyBillEquipmentInvoicePdfListener {

    public static final String BILL_DETAILS_LIST_FRAGMENT_TAG = "BILL_DETAILS_LIST_FRAGMENT_TAG";
    /**
     * Keys under which the constructor stores its values and onCreate reads them back; both places
     * must use the same keys or a re-created fragment loses its state.
     */
    private static final String ARG_RESPONSE = "response";
    private static final String ARG_IS_CALL_DETAILS = "isCallDetails";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CREDIT_CARD = "creditCard";
    private static final String ARG_CUSTOMER_ID = "custId";
    private View mView;
    private RecyclerView rcv;
    /**
     * Working copy of the rows. It is null until a response is given, restored or fetched, and
     * onCreateView treats null the same as an empty list.
     */
    private ArrayList<MyBillItems> mItems;
    /**
     * Picks the mode: true shows the call-details tab built from mItems, false shows the equipment
     * tab whose rows are fetched over the network.
     */
    private boolean mIsCallDetails;
    /**
     * Source of the header labels; in equipment mode it is replaced by the fetched response.
     */
    private RFPelephoneSiteResponseMyBillArchive mResponse;
    private String mTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // One layout serves both modes, and one of its two tab sections is hidden below.
        mView = inflater.inflate(R.layout.calls_detail, container, false);
        rcv = mView.findViewById(R.id.rcv);
        rcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        RelativeLayout callsDetailTabLayout = mView.findViewById(R.id.callsDetailTabLayout);
        LinearLayout equipmentTabLayout = mView.findViewById(R.id.equipmentTabLayout);

        // These views must be bound before getEquipmentInvoice starts, because its callbacks show
        // or hide them and set their texts.
        noDataLayout = mView.findViewById(R.id.noDataLayout);
        noDataTitle = mView.findViewById(R.id.noDataTitle);
        noDataText = mView.findViewById(R.id.noDataText);

        ((MainActivity) getActivity()).hideSoftKeyboard(getActivity());
        // Equipment mode: the list stays empty here until equipmentInvoiceSuccess gets the answer
        // and sets an adapter.
        if (!mIsCallDetails) {
            getEquipmentInvoice();
            callsDetailTabLayout.setVisibility(View.GONE);
            equipmentTabLayout.setVisibility(View.VISIBLE);
        } else {
            // A fragment built from a null response has no labels, so the header TextViews are
            // left unchanged.
            if (mResponse != null) {
                ((TextView) mView.findViewById(R.id.billDateTv)).setText(mResponse.getDateLabel());
                ((TextView) mView.findViewById(R.id.billShowTv)).setText(mResponse.getViewLabel());
            }
            callsDetailTabLayout.setVisibility(View.VISIBLE);
            equipmentTabLayout.setVisibility(View.GONE);
            // Null and empty are handled alike: the no-data title and text are looked up by their
            // popup ids, and the list gets no adapter.
            if (mItems == null || mItems.size() == 0){
                noDataTitle.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.call_details_no_data_title_label_popup_id)));
                noDataText.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.call_details_no_data_sub_title_label_popup_id)));
                noDataLayout.setVisibility(View.VISIBLE);

            }
           else{
                noDataLayout.setVisibility(View.GONE);
                // Only the call-details click listener is registered, so a row click here ends in
                // PdfCallDetailItemClickListener.
                BillDetailsListAdapter adapter = new BillDetailsListAdapter(getActivity(), mItems, mIsCallDetails);
                adapter.setPdfCallDetailItemClickListenerClickListener(this);
                rcv.setAdapter(adapter);
              ((MainActivity) getActivity()).hideLoading();

           }

        }

        return mView;
    }

    /**
     * Used when the system re-creates the fragment; onCreate takes the state back from the
     * arguments.
     */
    public BillDetailsListFragment() {
    }

    /**
     * The item list is copied into a new ArrayList, so later changes to mItems do not alter the
     * response's own list. The elements themselves are shared. mItems stays null when response is
     * null. The values are also kept in the arguments, so they survive a re-creation.
     */
    public BillDetailsListFragment(RFPelephoneSiteResponseMyBillArchive response, boolean isCallDetails, String title, String creditCard, String custId) {
        if (response != null) {
            mItems = new ArrayList<>(response.getItems());
        }
        mIsCallDetails = isCallDetails;
        mResponse = response;
        mTitle = title;
        mCreditCard = creditCard;
        mCustomerId = custId;
        Bundle arguments = new Bundle();
        arguments.putSerializable(ARG_RESPONSE, response);
        arguments.putBoolean(ARG_IS_CALL_DETAILS, isCallDetails);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CREDIT_CARD, creditCard);
        arguments.putString(ARG_CUSTOMER_ID, custId);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system: the state given to the constructor comes back from the arguments.
        if (savedInstanceState != null) {
            // On a first creation this block is skipped and the fields already set by the
            // constructor are kept; here the list copy is rebuilt from the restored response, just
            // as the constructor does.
            mResponse = (RFPelephoneSiteResponseMyBillArchive) getArguments().getSerializable(ARG_RESPONSE);
            if (mResponse != null) {
                mItems = new ArrayList<>(mResponse.getItems());
            }
            mIsCallDetails = getArguments().getBoolean(ARG_IS_CALL_DETAILS);
            mTitle = getArguments().getString(ARG_TITLE);
            mCreditCard = getArguments().getString(ARG_CREDIT_CARD);
            mCustomerId = getArguments().getString(ARG_CUSTOMER_ID);
        }
    }

    /**
     * Replaces the list by reference, without the copy the constructor makes. It changes the
     * screen only if called before onCreateView, which is the only place the call-details adapter
     * is built.
     */
    public void setmItems(ArrayList<MyBillItems> items) {
        mItems = items;
    }


    /**
     * The client is created once and reused on later calls. The loading indicator shown here is
     * hidden in equipmentInvoiceSuccess or in one of the two failure callbacks.
     */
    private void getEquipmentInvoice() {
        ((MainActivity) getActivity()).showLoading();
        if (mClientPelephoneSiteMyBillEquipmentInvoice == null) {
            mClientPelephoneSiteMyBillEquipmentInvoice = new RFClientPelephoneSiteMyBillEquipmentInvoice(this);
        }
        mClientPelephoneSiteMyBillEquipmentInvoice.getEquipment();
    }

    /**
     * The loading indicator shown here is hidden in equipmentInvoicePdfSuccess or in one of the two
     * failure callbacks.
     */
    private void getEquipmentPdf(String DocNum) {
        ((MainActivity) getActivity()).showLoading();
        if (mClientPelephoneSiteMyBillEquipmentInvoicePdf == null) {
            mClientPelephoneSiteMyBillEquipmentInvoicePdf = new RFClientPelephoneSiteMyBillEquipmentInvoicePdf(this);
        }
        mClientPelephoneSiteMyBillEquipmentInvoicePdf.getPdf(DocNum);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolBarTitle(mTitle);
        ((MainActivity) getActivity()).getmMainHeaderSeparator().setVisibility(View.VISIBLE);
        ((MainActivity) getActivity()).getSearchImage().setVisibility(View.VISIBLE);

        // Both modes report the same class name, so the title given to the constructor is what
        // tells the two screens apart in analytics.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().setCurrentScreen(getActivity(), mTitle, getClass().getName());

        // The chat context string differs per mode and is passed to the activity as is.
        if (mIsCallDetails)
            ((MainActivity) getActivity()).setIsChatNeed("calldetails");
        else
            ((MainActivity) getActivity()).setIsChatNeed("equipmentinvoices");

    }

    /**
     * Each client is created on first use and then kept, with this fragment as its listener.
     */
    private RFClientPelephoneSiteMyBillCallDetailsPdf mClientPelephoneSiteMyBillCallDetailsPdf;
    private RFClientPelephoneSiteMyBillEquipmentInvoicePdf mClientPelephoneSiteMyBillEquipmentInvoicePdf;
    private RFClientPelephoneSiteMyBillEquipmentInvoice mClientPelephoneSiteMyBillEquipmentInvoice;

    /**
     * Document numbers from the last row click, held until the permission result reaches
     * DownloadPermissionGranted.
     */
    private String mPdfCallDetailsDocNum;
    private String mPdfEquipmentDocNum;
    /**
     * Sent only with call-details PDF requests; the equipment requests take the document number
     * alone.
     */
    private String mCreditCard;
    private String mCustomerId;
    private TextView noDataTitle;
    private TextView noDataText;
    private RelativeLayout noDataLayout;


    /**
     * No loading indicator is shown for this request, and the call-details callbacks hide none.
     */
    private void getCallDetailsPdf(String docNum, String creditCard, String custId) {
        if (mClientPelephoneSiteMyBillCallDetailsPdf == null) {
            mClientPelephoneSiteMyBillCallDetailsPdf = new RFClientPelephoneSiteMyBillCallDetailsPdf(this);
        }
        mClientPelephoneSiteMyBillCallDetailsPdf.getPdf(docNum, creditCard, custId);
    }

    @Override
    public void equipmentInvoiceSuccess(RFPelephoneSiteResponseMyBillArchive response) {
        // An answer that arrives after the user has left the screen is dropped.
        if (getActivity() == null) {
            return;
        }
         // The fetched response replaces the one from the constructor, so the header labels set
         // below come from it.
         mResponse = response;
        ((MainActivity) getActivity()).hideLoading();
        // response.getItems() must not be null here, because the ArrayList copy constructor throws
        // NullPointerException on a null collection.
        mItems = new ArrayList<>(response.getItems());
        // With rows, the equipment header is filled and the list is shown; with none, the archive
        // no-data texts appear rather than the call-details ones.
        if (mItems != null && mItems.size()!=0){
            noDataLayout.setVisibility(View.GONE);
            ((TextView) mView.findViewById(R.id.equipmentDateTv)).setText(mResponse.getDateLabel());
            ((TextView) mView.findViewById(R.id.priceTv)).setText(mResponse.getChargeLabel());
            ((TextView) mView.findViewById(R.id.equipmentBillShowTv)).setText(mResponse.getViewLabel());
            if (getActivity() != null) {
                // The adapter gets its own copy of the items, separate from mItems, and only the
                // equipment click listener is registered on it.
                BillDetailsListAdapter adapter = new BillDetailsListAdapter(getActivity(), new ArrayList<>(response.getItems()), mIsCallDetails);
                adapter.setPdfEquipmentItemClickListenerClickListener(this);
                rcv.setAdapter(adapter);
            }
            ((MainActivity) getActivity()).hideLoading();
        }
        else
        {
            noDataLayout.setVisibility(View.VISIBLE);
            noDataTitle.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.archive_no_data_title_label_popup_id)));
            noDataText.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.archive_no_data_sub_title_label_popup_id)));

        }
    }

    /**
     * The response's error code doubles as the popup id for the message text; a reply without a body
     * (an HTTP error status) gets the generic text. The activity check covers a callback that
     * arrives after the fragment has detached.
     */
    @Override
    public void equipmentInvoiceFailed(RFPelephoneSiteResponseMyBillArchive response) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(response != null ? response.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void equipmentInvoiceFailedOther(Throwable t) {
        // Reached with a Throwable instead of a response, so there is no error code and the
        // generic popup text is shown.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }


    /**
     * Picks which PDF to request from the stored numbers: a non-empty call-details number wins,
     * otherwise the equipment number is sent as it stands. onCreateView and
     * equipmentInvoiceSuccess each register only the listener that matches the mode, so in one
     * instance row clicks set only one of the two numbers.
     */
    public void DownloadPermissionGranted() {

        if (mPdfCallDetailsDocNum != null && !mPdfCallDetailsDocNum.isEmpty()) {
            getCallDetailsPdf(mPdfCallDetailsDocNum, mCreditCard, mCustomerId);
        } else {
            getEquipmentPdf(mPdfEquipmentDocNum);
        }
    }


    @Override
    public void PdfCallDetailItemClickListener(String DocumentNumber) {
        // The number is only stored here; the download starts later, from
        // DownloadPermissionGranted.
        mPdfCallDetailsDocNum = DocumentNumber;

        Bundle bundle = new Bundle();
        bundle.putString("name", getActivity().getResources().getString(R.string.call_pdf_file));
        // Logged as one event named by the bill-screen string, with the file kind carried in its
        // name parameter.
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.my_bill_screen), bundle);

        ((MainActivity) getActivity()).getM_PermissionManager().requestForSpecificPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    @Override
    public void PdfEquipmentItemClickListener(String DocumentNumber) {
        mPdfEquipmentDocNum = DocumentNumber;
        Bundle bundle = new Bundle();
        bundle.putString("name", getActivity().getResources().getString(R.string.equipment_pdf_file));
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(getActivity().getResources().getString(R.string.my_bill_screen), bundle);

        ((MainActivity) getActivity()).getM_PermissionManager().requestForSpecificPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, MainActivity.EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE);
    }

    /**
     * Writes into the app's own downloads folder under one fixed name, so each download replaces
     * the previous file. FileOutputStream also truncates an existing file before writing.
     */
    private void writeToFileAndSaveAsPdf(byte[] resultByteArray) {
        String path = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        File file = new File(path, "bill.pdf");
        // A failed createNewFile is only logged; opening the stream below decides whether writing
        // goes on.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // flush and close still run after a failed write, so the stream gets closed either way.
        // Their own errors are only logged and do not keep the file from being opened.
        boolean isWritten = true;
        try {
            fileOutputStream.write(resultByteArray);
        } catch (IOException e) {
            e.printStackTrace();
            isWritten = false;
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

        // A file whose write failed part way is not opened.
        if (isWritten) {
            openPdfFile(file);
        }
    }

    private void openPdfFile(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match a FileProvider declared in the app manifest, and the file must
        // lie under a path that provider shares, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getActivity(), "com.wellelor.provider", file.getAbsoluteFile());
        intent.setDataAndType(uri, "application/pdf");
        // The read-grant flag lets the chosen viewer open the content URI without holding storage
        // permission of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Wrapping the intent in a chooser asks the user to pick a viewer each time.
        Intent targetedIntent = Intent.createChooser(intent, "Open File");
        try {
            startActivity(targetedIntent);
        } catch (ActivityNotFoundException e) {
            // No PDF viewer installed: send the user to the store page of one
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.pdfviewer"));
            startActivity(i);
        }
        // deleteOnExit only marks the file for removal when the VM exits, so it is still there for
        // the viewer to read.
        file.deleteOnExit();
    }

    @Override
    public void callDetailsPdfSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response) {
        // Nothing is written or opened once the user has left the screen.
        if (response.getFileContents() != null && getActivity() != null) {
            // The file contents arrive as Base64 text and are decoded here to raw PDF bytes.
            byte[] resultByteArray = Base64.decode(response.getFileContents().getBytes(), Base64.DEFAULT);
            // An empty decode result writes and opens nothing.
            if (resultByteArray != null && resultByteArray.length > 0) {
                writeToFileAndSaveAsPdf(resultByteArray);
            }
        }
    }

    @Override
    public void callDetailsPdfFailed(RFPelephoneSiteResponseMyBillArciveInvoicePdf response) {
        // Unlike the equipment callbacks, there is no loading indicator to hide here, since
        // getCallDetailsPdf shows none.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showErrorMsg(
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(response != null ? response.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void callDetailsPdfFailedOther(Throwable t) {
        // Without a response there is no error code, so the generic popup text is used.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).showErrorMsg(
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void equipmentInvoicePdfSuccess(RFPelephoneSiteResponseMyBillArciveInvoicePdf response) {
        if (response.getFileContents() != null && getActivity() != null) {
            byte[] resultByteArray = Base64.decode(response.getFileContents().getBytes(), Base64.DEFAULT);
            if (resultByteArray != null && resultByteArray.length > 0) {
                writeToFileAndSaveAsPdf(resultByteArray);
            }
        }
        // The loading indicator from getEquipmentPdf is hidden whether or not a file was written,
        // as long as an activity is still attached.
        if (getActivity() != null)
            ((MainActivity) getActivity()).hideLoading();
    }

    @Override
    public void equipmentInvoicePdfFailed(RFPelephoneSiteResponseMyBillArciveInvoicePdf response) {
        // The error code from the response picks the popup text; without a body the generic text
        // is used.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(response != null ? response.getErrorCode() : getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }

    @Override
    public void equipmentInvoicePdfFailedOther(Throwable t) {
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideLoading();
            ((MainActivity) getActivity()).showErrorMsg(
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.generic_popup_id)),
                    PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.error_btn_text_popup_id)),
                    null);
        }
    }


}
