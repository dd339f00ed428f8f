/*
 * Lists the user's messages in a RecyclerView and handles selecting, deleting and opening them.
 * The list is MainActivity's messages response, sorted by date ticks. The adapter, click listeners
 * and swipe helper exist only when that response is present. The edit, select-all and delete
 * buttons drive a multi-select mode whose selection the adapter reports through
 * onCheckBoxCheckChangeListener. onDeleteItems, the adapter's delete callback, sends the request
 * through MainActivity and refreshes through messagesHandle, which also runs on every resume.
 * Tapping a message opens its details, or for messages needing identification stores its number
 * and opens the identification screen, then marks it read. Each view creation also starts a
 * messages-show request.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;
import java.util.Collections;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.service.retrofit.client.pelephoneSite.messages.IRFClientPelephoneSiteMessagesShowListener;
import wellelor.service.retrofit.client.pelephoneSite.messages.RFClientPelephoneSiteMessagesShow;
import wellelor.service.retrofit.pojos.request.pelephoneSite.RFRequestPelephoneSiteReadMessage;
import wellelor.service.retrofit.pojos.response.pelephoneSite.Messages;
import wellelor.service.retrofit.pojos.response.pelephoneSite.RFPelephoneSiteResponseMessages;
import wellelor.ui.DebouncedOnClickListener;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.MessagesAdapter;
import wellelor.ui.adapters.SwipeToDeleteCallback;
import wellelor.ui.popup.SwipeDeletePopUpDialog;

public class MessagesFragment extends Fragment implements MessagesAdapter.onCheckBoxCheckChangeListener, MessagesAdapter.OnDeleteItemsListener, MessagesAdapter.ItemClickListener, IRFClientPelephoneSiteMessagesShowListener {

    /**
     * Holds the list returned by the response's getMessages, cast rather than copied. Sorting and
     * removals therefore act on the list that getMessages returned.
     */
    private ArrayList<Messages> messages;
    public static final String MESSAGES_FRAGMENT_TAG = "MESSAGES_FRAGMENT_TAG";
    private RecyclerView messagesRcv;
    /**
     * Starts empty and is replaced rather than cleared. It becomes the adapter's reported
     * selection, a copy of all items on select all, or a fresh empty list after a delete or when
     * the selection empties.
     */
    private ArrayList<Messages> selectedMessages;
    private MessagesAdapter adapter;
    private RelativeLayout deleteLayout, emptyLayout, selectAllLayout, editLayout;
    private TextView noMessageTitleTv, noMessageTextTv, deleteTv, editTv, selectedAllTv;
    private SwipeDeletePopUpDialog popUpDialog;
    private RFClientPelephoneSiteMessagesShow clientPsMessagesShow;

    public MessagesFragment() {
        // Set here so the size checks in the delete paths never meet null before the first
        // selection callback.
        selectedMessages = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messages_fragment, container, false);
        ((MainActivity) getActivity()).getmMainHeaderSeparator().setVisibility(View.GONE);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        noMessageTitleTv = view.findViewById(R.id.noMessageTitleTv);
        noMessageTextTv = view.findViewById(R.id.noMessageTextTv);
        editLayout = view.findViewById(R.id.editLayout);
        editTv = view.findViewById(R.id.editTv);
        editTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_edit_btn_popup_id)));
        selectedAllTv = view.findViewById(R.id.selectedAllTv);
        selectedAllTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_select_all_btn_popup_id)));
        // Defaults to an empty list so that, with no response, messagesHandle's size check shows
        // the empty layout.
        messages = new ArrayList<>();
        if (((MainActivity) getActivity()).getMessagesResponse() != null) {
            messages = (ArrayList<Messages>) ((MainActivity) getActivity()).getMessagesResponse().getMessages();
        }
        selectAllLayout = view.findViewById(R.id.selectAllLayout);
        deleteLayout = view.findViewById(R.id.deleteLayout);
        deleteTv = view.findViewById(R.id.deleteTv);
        deleteTv.setText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_delete_btn_popup_id)));
        messagesRcv = view.findViewById(R.id.messagesRcv);

        // Without a response no adapter is made, and messagesHandle's other branch would reach a
        // null adapter, so only the empty state works.
        if (((MainActivity) getActivity()).getMessagesResponse() != null) {
            ((MainActivity) getActivity()).setToolBarTitle(((MainActivity) getActivity()).getMessagesResponse().getTitle());

            messages = (ArrayList<Messages>) ((MainActivity) getActivity()).getMessagesResponse().getMessages();
            // Ascending order of getDateTicks, e.g. ticks 300, 100, 200 become 100, 200, 300, so
            // the smallest value comes first.
            Collections.sort(messages, (o1, o2) -> o1.getDateTicks().compareTo(o2.getDateTicks()));
            adapter = new MessagesAdapter(getActivity(), messages, MessagesFragment.this);
            adapter.setOnCheckBoxCheckChangeListener(this);
            adapter.setClickListener(this);
            messagesRcv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            messagesRcv.setAdapter(adapter);
            // When the swipe popup is cancelled, a full redraw brings the swiped row back into
            // place.
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new SwipeToDeleteCallback(adapter, getActivity(), new SwipeToDeleteCallback.OnSwipeDeleteCancelBtnPressListener() {
                @Override
                public void onSwipeDeletePopupCancelBtnPress() {
                    adapter.notifyDataSetChanged();
                }
            }));
            itemTouchHelper.attachToRecyclerView(messagesRcv);
        }
        // Runs on every view creation, while the client is created only once.
        messagesShow();

        return view;
    }

    private void messagesShow() {
        if(clientPsMessagesShow == null){
            clientPsMessagesShow = new RFClientPelephoneSiteMessagesShow(this);
        }
        clientPsMessagesShow.getMessagesShow();
    }


    @Override
    public void onCheckBoxCheckChangeListener(final ArrayList<Messages> selection) {
        // A Handler made with no looper uses the calling thread's looper, so the UI change runs on
        // a later pass of that looper rather than inside the adapter's call.
        Handler mainHandler = new Handler();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                selectedMessages = selection;
                // A non-empty selection shows the delete and select-all bars with red delete text
                // and checkboxes. An empty one hides them, turns the text gray, and drops the
                // reference to the adapter's list.
                if (selectedMessages.size() > 0) {
                    deleteTv.setTextColor(getResources().getColor(R.color.red));
                    deleteLayout.setVisibility(View.VISIBLE);
                    selectAllLayout.setVisibility(View.VISIBLE);
                    adapter.showCheckBox(true);
                } else {
                    deleteTv.setTextColor(getResources().getColor(R.color.gray));
                    deleteLayout.setVisibility(View.GONE);
                    selectAllLayout.setVisibility(View.GONE);
                    adapter.showCheckBox(false);
                    selectedMessages = new ArrayList<>();

                }
            }
        });
    }

    /**
     * Replaces every "{{counter}}", e.g. "Delete {{counter}} messages" with size 3 gives "Delete 3
     * messages".
     */
    private String deleteMessageText(String string, int size) {
        return string.replace("{{counter}}", String.valueOf(size));
    }

    /**
     * Redraws the list and switches between the empty layout and the list. When messages exist it
     * installs the edit, select-all and delete listeners again on each call, replacing any set
     * before.
     */
    private void messagesHandle() {
        // No adapter is made while the activity holds no messages response.
        if (adapter != null) adapter.notifyDataSetChanged();
        if (messages.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            // With no response the empty layout still shows, but its texts keep their layout
            // values.
            if (((MainActivity) getActivity()).getMessagesResponse() != null) {
                noMessageTitleTv.setText(((MainActivity) getActivity()).getMessagesResponse().getNoMessagesText1());
                noMessageTextTv.setText(((MainActivity) getActivity()).getMessagesResponse().getNoMessagesText2());
            }
        } else {
            emptyLayout.setVisibility(View.GONE);
            // Edit enters selection mode with gray delete text, since nothing is selected yet.
            editLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAllLayout.setVisibility(View.VISIBLE);
                    deleteLayout.setVisibility(View.VISIBLE);
                    deleteTv.setTextColor(getResources().getColor(R.color.gray));
                    adapter.showCheckBox(true);
                    adapter.notifyDataSetChanged();
                }
            });
            selectAllLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
                @Override
                public void onDebouncedClick(View v) {
                    // The copy holds every adapter item, so the selection is no longer the list
                    // the adapter reported.
                    selectedMessages = new ArrayList<>();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        selectedMessages.add(adapter.getItem(i));
                    }
                    adapter.setSelectedAll();
                    deleteTv.setTextColor(getResources().getColor(R.color.red));
                }
            });

            deleteLayout.setOnClickListener(new DebouncedOnClickListener(1000) {
                @Override
                public void onDebouncedClick(View v) {
                    String deleteMessage = PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.message_delete_popup_id));
                    // One selected item uses the singular text; more use the counter text, e.g. 3
                    // items gives the messages_delete_popup_id text with "{{counter}}" replaced by
                    // "3". Zero selected opens no dialog.
                    if (selectedMessages.size() > 1) {
                        deleteMessage = deleteMessageText(PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_delete_popup_id)), selectedMessages.size());
                    }
                    if (selectedMessages.size() > 0) {
                        popUpDialog = new SwipeDeletePopUpDialog(getActivity(), deleteMessage, PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_confirm_delete_btn_popup_id)), PCLBundleSingleton.getInstance(getActivity()).getPopUpTextByPopUpId(getResources().getString(R.string.messages_cancel_delete_btn_popup_id)), new SwipeDeletePopUpDialog.OnSwipeDeleteConfirmBtnPressListener() {
                            @Override
                            public void onSwipeDeletePopupConfirmBtnPress() {
                                // The dialog closes first, then the adapter removes the items. A
                                // fresh empty selection is then handed to the adapter so both
                                // sides start clean.
                                popUpDialog.dismiss();
                                adapter.deleteItems(selectedMessages);
                                selectedMessages = new ArrayList<>();
                                adapter.setmDeleteSelectedItems(selectedMessages);
                                deleteTv.setTextColor(getResources().getColor(R.color.gray));
                                deleteLayout.setVisibility(View.GONE);
                                selectAllLayout.setVisibility(View.GONE);
                                adapter.showCheckBox(false);
                            }
                        }, new SwipeDeletePopUpDialog.OnSwipeDeleteCancelBtnPressListener() {
                            @Override
                            public void onSwipeDeletePopupCancelBtnPress() {
                                popUpDialog.dismiss();
                            }
                        });
                        popUpDialog.show();
                    }
                }
            });
        }

    }

    /**
     * The parameter is the delete request list, and selectedMessages is the current selection.
     */
    @Override
    public void onDeleteItems(ArrayList<RFRequestPelephoneSiteReadMessage> readMessages) {
        ((MainActivity) getActivity()).messagesDelete(readMessages);
        // The color turns gray only when the selection is empty, while the bars and checkboxes are
        // hidden either way.
        if (selectedMessages.size() < 1) {
            deleteTv.setTextColor(getResources().getColor(R.color.gray));
        }
        deleteLayout.setVisibility(View.GONE);
        selectAllLayout.setVisibility(View.GONE);
        adapter.showCheckBox(false);
        adapter.resetCheckedArray();
        // Runs last, after the selection mode is reset, so the empty layout reflects the current
        // size of messages.
        messagesHandle();
    }


    @Override
    public void onItemClick(int position) {
        // For messages that need identification, the stored number is what MessagesDetailsFragment
        // later matches after the switch. Other messages open directly with the list and position,
        // and selection mode is closed.
        if (messages.get(position).isAuthRequired()) {
            ((MainActivity) getActivity()).setMessageNum(messages.get(position).getNum());
            ((MainActivity) getActivity()).showSwitchUserIdentificationFragment(true, false);

        } else {
            ((MainActivity) getActivity()).showMessageDetailsFragment(messages, position, false);
            selectAllLayout.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
            adapter.showCheckBox(false);
            adapter.notifyDataSetChanged();
        }
        // The read request goes out only on the first open, while the local flag is set every
        // time.
        if (!messages.get(position).isRead()) {
            ((MainActivity) getActivity()).messagesRead(messages.get(position).getNum(), messages.get(position).getType());
        }
        messages.get(position).setRead(true);
        // Redraws just that row to show its read state.
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set only when a response exists. messagesHandle runs on each resume, so
        // removals made on the details screen show when returning here.
        if (((MainActivity) getActivity()).getMessagesResponse() != null) {
            ((MainActivity) getActivity()).setToolBarTitle(((MainActivity) getActivity()).getMessagesResponse().getTitle());
        }
        ((MainActivity) getActivity()).setIsChatNeed("messages");
        messagesHandle();
    }

    @Override
    public void MessagesFailed(RFPelephoneSiteResponseMessages messagesResponse) {

    }

    @Override
    public void MessagesFailedOther(Throwable t) {

    }

    @Override
    public void MessagesSuccess(RFPelephoneSiteResponseMessages messagesResponse) {

    }
}
