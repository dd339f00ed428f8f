/*
 * Shows one message's title, date and HTML body and lets the user delete it. setMessages, and in
 * the normal case setMessagePosition, must be called before the view is made. After
 * setmIsAuthRequire(true), the message is found instead by the number MainActivity holds. The body
 * is placed into a template looked up by popup id, replacing "{message.text}", and loaded into a
 * WebView. Deleting asks for confirmation, sends a one-item delete request through MainActivity,
 * removes the entry from the shared list, writes that list back to the activity's messages
 * response, then goes back.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.Messages;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.popup.SwipeDeletePopUpDialog;

public class MessagesDetailsFragment extends Fragment {

    public static final String MESSAGES_DETAILS_FRAGMENT_TAG = "MESSAGES_DETAILS_FRAGMENT_TAG";
    /**
     * The list object given to setMessages. A delete removes from this same object and passes it
     * to the activity's response, so any holder of the list sees the removal.
     */
    private ArrayList<Messages> messages;
    /**
     * Index into messages. The auth branch resets it to -1 and sets it only on a match.
     */
    private int messagePosition;
    private SwipeDeletePopUpDialog popUpDialog;
    /**
     * When true, onCreateView ignores the given position and matches on message number instead.
     */
    private boolean mIsAuthRequire = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_details_fragment, container, false);
        TextView titleTv = view.findViewById(R.id.titleTv);
        TextView dateTv = view.findViewById(R.id.dateTv);
        WebView messageTv = view.findViewById(R.id.messageTv);
        // Normal branch: messagePosition must be a valid index, or get throws
        // IndexOutOfBoundsException.
        if(!mIsAuthRequire){
            titleTv.setText(messages.get(messagePosition).getTitle());
            dateTv.setText(messages.get(messagePosition).getDate());
            // With no text the WebView stays empty while the title and date still show.
            if(messages.get(messagePosition).getText() != null){
                String htmlText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_text_popup_id));
                // String.replace swaps every occurrence, e.g. template "<p>{message.text}</p>"
                // with text "Hi" gives "<p>Hi</p>".
                htmlText = htmlText.replace("{message.text}",messages.get(messagePosition).getText());
                // Null base and history URLs load the HTML directly as data, read as utf-8.
                messageTv.loadDataWithBaseURL(null,htmlText,"text/html", "utf-8", null);
            }
        }else {
            // Look up the message whose number was stored by the activity
            messagePosition = -1;
            for (int i = 0; i < messages.size(); i++) {
                // After identification the message is found by the number MainActivity stored
                // before the switch, not by position. If no entry matches, the title, date and
                // body keep their layout defaults and the delete removes nothing. If several
                // match, the last one is what stays shown.
                if(((MainActivity)getActivity()).getMessageNum() == messages.get(i).getNum()){
                    // The delete below works on messagePosition, so it must point at this entry.
                    messagePosition = i;
                    titleTv.setText(messages.get(i).getTitle());
                    dateTv.setText(messages.get(i).getDate());
                    if(messages.get(i).getText() != null){
                        String htmlText = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_text_popup_id));
                        htmlText = htmlText.replace("{message.text}",messages.get(i).getText());
                        messageTv.loadDataWithBaseURL(null,htmlText,"text/html", "utf-8", null);
                    }
                }
            }
        }
        TextView backTv = view.findViewById(R.id.backTV);
        // The back label comes from the bundle, and tapping it acts like the system back action.
        backTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_back_btn_popup_id)));
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });
        ImageView deleteIv = view.findViewById(R.id.deleteIV);
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every tap. Its message, confirm label and cancel label
                // all come from the bundle by popup id.
                popUpDialog = new SwipeDeletePopUpDialog(getActivity(), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.message_delete_popup_id)), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_confirm_delete_btn_popup_id)), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_cancel_delete_btn_popup_id)), new SwipeDeletePopUpDialog.OnSwipeDeleteConfirmBtnPressListener() {
                    @Override
                    public void onSwipeDeletePopupConfirmBtnPress() {
                        ArrayList<RFRequestPelephoneSiteReadMessage> messagesTemp = new ArrayList<>();
                        // Going back and dismissing still happen when nothing was removed.
                        if (messagePosition >= 0) {
                            // The request carries the message's number and type, read before the
                            // entry is removed below.
                            messagesTemp.add(new RFRequestPelephoneSiteReadMessage(messages.get(messagePosition).getNum(), messages.get(messagePosition).getType()));
                            ((MainActivity) getActivity()).messagesDelete(messagesTemp);
                            // Removes by index, using remove(int) rather than remove(Object).
                            messages.remove(messagePosition);
                            ((MainActivity) getActivity()).getMessagesResponse().setMessages(messages);
                        }
                        // Leaves the screen first, then closes the dialog.
                        getActivity().onBackPressed();
                        popUpDialog.dismiss();
                    }
                }, new SwipeDeletePopUpDialog.OnSwipeDeleteCancelBtnPressListener() {
                    @Override
                    public void onSwipeDeletePopupCancelBtnPress() {
                        popUpDialog.dismiss();
                    }
                });

                // Not cancelable, so only the confirm or cancel button closes it.
                popUpDialog.setCancelable(false);
                popUpDialog.show();
            }
        });
        return view;
    }

    public void setmIsAuthRequire(boolean mIsAuthRequire) {
        this.mIsAuthRequire = mIsAuthRequire;
    }

    @Override
    public void onResume() {

        // The toolbar title is cleared and the chat context set to "message" on each resume.
        super.onResume();
        ((MainActivity) getActivity()).setToolBarTitle("");
        ((MainActivity) getActivity()).setIsChatNeed("message");
    }

    /**
     * Must be called before onCreateView, which reads this list without a null check.
     */
    public void setMessages(ArrayList<Messages> messages){
        this.messages = messages;
    }

    public void setMessagePosition(int messagePosition) {
        this.messagePosition = messagePosition;
    }

}
