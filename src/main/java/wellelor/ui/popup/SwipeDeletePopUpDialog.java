/*
 * Confirm/cancel dialog for a delete, shown with its own delete layout. Both buttons only forward
 * to their listeners and neither calls dismiss, so the dialog stays open after a press unless it
 * is closed elsewhere, by back or by an outside tap. An empty confirm label falls back to
 * popup_confirm_button, but the cancel label has no fallback.
 */
package wellelor.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellelor.R;

public class SwipeDeletePopUpDialog extends Dialog
{
    private Context mContext;
    private String mText;
    private String mConfirmButtonText;
    private String mCancelButtonText;
    /**
     * Both listeners are called without null checks, so each must be non-null.
     */
    private OnSwipeDeleteConfirmBtnPressListener mOnSwipeDeleteConfirmBtnPressListener;
    private OnSwipeDeleteCancelBtnPressListener mOnSwipeDeleteCancelBtnPressListener;

    /**
     * Fired by the cancel button while the dialog is still showing.
     */
    public interface OnSwipeDeleteCancelBtnPressListener
    {
        void onSwipeDeletePopupCancelBtnPress();
    }

    /**
     * Fired by the confirm button while the dialog is still showing.
     */
    public interface OnSwipeDeleteConfirmBtnPressListener
    {
        void onSwipeDeletePopupConfirmBtnPress();
    }

    public SwipeDeletePopUpDialog(@NonNull Context context, String text, String confirmButtonText, String cancelButtonText, OnSwipeDeleteConfirmBtnPressListener onSwipeDeleteConfirmBtnPressListener, OnSwipeDeleteCancelBtnPressListener onSwipeDeleteCancelBtnPressListener)
    {
        super(context);
        this.mContext = context;
        this.mText = text;

        this.mConfirmButtonText = confirmButtonText;
        this.mCancelButtonText = cancelButtonText;

        // A null or empty confirm label becomes the popup_confirm_button string, so "" and null
        // both give that default.
        if (this.mConfirmButtonText == null || this.mConfirmButtonText.isEmpty())
        {
            this.mConfirmButtonText = context.getResources().getString(R.string.popup_confirm_button);
        }

        this.mOnSwipeDeleteCancelBtnPressListener = onSwipeDeleteCancelBtnPressListener;
        this.mOnSwipeDeleteConfirmBtnPressListener = onSwipeDeleteConfirmBtnPressListener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.message_delete_dialog);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = findViewById(R.id.tvMsg);
        // Null or empty text keeps the layout's own tvMsg text.
        if (mText != null && !mText.isEmpty())
        {
            textView.setText(mText);
        }

        Button dialogButton = findViewById(R.id.dialogConfirmBtn);
        Button dialogCancelButton = findViewById(R.id.dialogCancelBtn);

        // Set as given, so a null label leaves the button blank.
        dialogCancelButton.setText(mCancelButtonText);
        dialogCancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only notifies the listener; the dialog is not dismissed here.
                mOnSwipeDeleteCancelBtnPressListener.onSwipeDeletePopupCancelBtnPress();
            }
        });

        dialogButton.setText(mConfirmButtonText);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only notifies the listener, and the dialog remains open.
                mOnSwipeDeleteConfirmBtnPressListener.onSwipeDeletePopupConfirmBtnPress();
            }
        });
    }
}
