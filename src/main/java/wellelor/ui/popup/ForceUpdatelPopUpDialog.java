/*
 * Two-button message dialog without a title, built on the shared general dialog layout. The caller
 * supplies the message, both button labels and one listener per button; the constructor only
 * stores them, and onCreate wires the views once the dialog is first shown. Each button first
 * calls its listener and then dismisses, so the listener runs while the dialog is still showing.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellelor.R;

public class ForceUpdatelPopUpDialog extends Dialog
{

    private Context mContext;
    private String mText;
    private String mCancelButtonText;
    private String mConfirmButtonText;
    private TextView mConfirmBtn;

    /**
     * Both listeners are invoked without a null check, so passing null makes the matching button
     * throw when pressed.
     */
    private OnGeneralPopUpConfirmBtnPressListener mOnGeneralPopUpConfirmBtnPressListener;
    private OnGeneralPopUpCancelBtnPressListener mOnGeneralPopUpCancelBtnPressListener;


    /**
     * Callback fired by the confirm button before the dialog closes.
     */
    public interface OnGeneralPopUpConfirmBtnPressListener
    {
        void onGeneralPopupConfirmBtnPress();
    }
    /**
     * Callback fired by the cancel button before the dialog closes.
     */
    public interface OnGeneralPopUpCancelBtnPressListener
    {
        void onGeneralPopupCancelBtnPress();
    }

    public ForceUpdatelPopUpDialog(@NonNull Context context,
                                   String text,
                                   String confirmButtonText,
                                   String cancelButtonText,
                                   OnGeneralPopUpConfirmBtnPressListener generalPopUpConfirmBtnPressListener,
                                   OnGeneralPopUpCancelBtnPressListener generalPopUpCancelBtnPressListener)
    {
        super(context);
        this.mContext = context;
        this.mText = text;
        this.mCancelButtonText = cancelButtonText;
        this.mConfirmButtonText = confirmButtonText;
        this.mOnGeneralPopUpConfirmBtnPressListener = generalPopUpConfirmBtnPressListener;
        this.mOnGeneralPopUpCancelBtnPressListener = generalPopUpCancelBtnPressListener;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which the window requires.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.general_custome_dialog);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = findViewById(R.id.tvMsg);
        textView.setText(mText);

        TextView titleView = findViewById(R.id.tvTitle);
        // The shared layout has a title view, and this dialog hides it with GONE so it takes no
        // space and only the message shows.
        titleView.setVisibility(View.GONE);

        mConfirmBtn = findViewById(R.id.generalDialogConfirmBtn);
        mConfirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mOnGeneralPopUpConfirmBtnPressListener.onGeneralPopupConfirmBtnPress();
                dismiss();
            }
        });
        mConfirmBtn.setText(mConfirmButtonText);

        TextView mCancelBtn = findViewById(R.id.dialogCancelBtn);
        mCancelBtn.setText(mCancelButtonText);
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Cancel mirrors confirm: the listener runs first, then the dialog is dismissed.
                mOnGeneralPopUpCancelBtnPressListener.onGeneralPopupCancelBtnPress();
                dismiss();
            }
        });
    }
}
