/*
 * Adds swipe-right-to-delete to the rows of a MessagesAdapter. Dragging is turned off, both by
 * passing zero drag directions and because onMove returns false. A swipe opens a confirmation
 * dialog whose three texts are looked up by popup id from PCLBundleSingleton. Confirming sends the
 * swiped message to the adapter's deleteItems. Cancelling dismisses the dialog and tells the
 * listener given at construction. While the row moves, onChildDraw paints a red background and a
 * delete icon beside it.
 */
package wellelor.ui.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.bundle.PCLBundleSingleton;
import wellelor.service.retrofit.pojos.response.pelephoneSite.Messages;
import wellelor.ui.popup.SwipeDeletePopUpDialog;

public class SwipeToDeleteCallback extends ItemTouchHelper.SimpleCallback {

    private MessagesAdapter mAdapter;
    private Drawable icon;
    private final ColorDrawable background;
    private Context mContext;
    private SwipeDeletePopUpDialog popUpDialog;
    private OnSwipeDeleteCancelBtnPressListener mOnSwipeDeleteCancelBtnPressListener;

    public interface OnSwipeDeleteCancelBtnPressListener {
        void onSwipeDeletePopupCancelBtnPress();
    }


    public SwipeToDeleteCallback(final MessagesAdapter adapter, final Context context, OnSwipeDeleteCancelBtnPressListener listener) {
        // Zero drag directions and RIGHT as the only swipe direction.
        super(0, ItemTouchHelper.RIGHT);
        mAdapter = adapter;
        icon = ContextCompat.getDrawable(context,
                R.drawable.delete_icon_white);
        mContext = context;
        mOnSwipeDeleteCancelBtnPressListener = listener;
        background = new ColorDrawable(Color.RED);
    }


    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        // The list is final so the confirm listener below can use it; it holds only the swiped
        // message.
        final ArrayList<Messages>items = new ArrayList<>();
        // The message is read at the holder's current adapter position when the swipe completes,
        // before the dialog opens.
        Messages messages = mAdapter.getmMessages().get(viewHolder.getAdapterPosition());
        items.add(messages);

        popUpDialog = new SwipeDeletePopUpDialog(mContext, PCLBundleSingleton.getInstance(mContext).
                getPopUpTextByPopUpId(mContext.getResources().getString(R.string.message_delete_popup_id)),
                PCLBundleSingleton.getInstance(mContext).getPopUpTextByPopUpId(mContext.getResources().
                getString(R.string.messages_confirm_delete_btn_popup_id)),
                PCLBundleSingleton.getInstance(mContext).getPopUpTextByPopUpId(mContext.getResources().
                getString(R.string.messages_cancel_delete_btn_popup_id)),
                new SwipeDeletePopUpDialog.OnSwipeDeleteConfirmBtnPressListener() {
            @Override
            public void onSwipeDeletePopupConfirmBtnPress() {
                popUpDialog.dismiss();
                mAdapter.deleteItems(items);
            }

        },

        new SwipeDeletePopUpDialog.OnSwipeDeleteCancelBtnPressListener() {
            @Override
            public void onSwipeDeletePopupCancelBtnPress() {
                popUpDialog.dismiss();
                mOnSwipeDeleteCancelBtnPressListener.onSwipeDeletePopupCancelBtnPress();
            }
        });

        // With cancelable set to false, back presses and outside touches do not close the dialog,
        // which leaves its two buttons to close it.
        popUpDialog.setCancelable(false);
        popUpDialog.show();

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        View itemView = viewHolder.itemView;
        int backgroundCornerOffset = 20;
        // The gap centers the icon vertically and is also used as its inset from the row's edge.
        // For example, a 120 px row with a 48 px icon gives (120 − 48) / 2 = 36 px above, below
        // and at the side.
        int iconMarginVertical = (viewHolder.itemView.getHeight() - icon.getIntrinsicHeight()) / 2;
        int iconTop = viewHolder.itemView.getTop() + ((viewHolder.itemView.getHeight() - icon.getIntrinsicHeight()) / 2);
        int iconBottom = iconTop + icon.getIntrinsicHeight();



        if (dX > 0) { // Swiping to the right
            int iconLeft = itemView.getLeft() + iconMarginVertical;
            int iconRight = itemView.getLeft() + iconMarginVertical + icon.getIntrinsicWidth();
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            // The red area runs from the row's left edge to the swipe distance plus 20 px. For
            // example, left 0 and dX 150 give a right edge of 170, which reaches under the row's
            // corner.
            background.setBounds(itemView.getLeft(), itemView.getTop(),
                    itemView.getLeft() + ((int) dX) + backgroundCornerOffset, itemView.getBottom());

        } else if (dX < 0) { // Swiping to the left
            int iconLeft = itemView.getRight() - iconMarginVertical - icon.getIntrinsicWidth();
            int iconRight = itemView.getRight() - iconMarginVertical;
            icon.setBounds(iconLeft, iconTop, iconRight, iconBottom);

            background.setBounds(itemView.getRight() + ((int) dX) - backgroundCornerOffset,
                    itemView.getTop(), itemView.getRight(), itemView.getBottom());
        } else { // view is unSwiped
            // Zero-size bounds stop the background from drawing while the row is at rest.
            background.setBounds(0, 0, 0, 0);
        }

        background.draw(c);
        icon.draw(c);
    }


}
