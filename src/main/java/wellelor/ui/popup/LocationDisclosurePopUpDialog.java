/*
 * Blocking disclosure dialog with a title, a message and two buttons, using the shared general
 * layout. Back presses and outside taps are turned off, so one of the two buttons is the only way
 * out. Each button dismisses the dialog first and then calls its listener, so the listener runs
 * after the dialog is closed.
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

public class LocationDisclosurePopUpDialog extends Dialog
{
    /**
     * Called after the dialog closes when confirm is pressed.
     */
    public interface OnLocationPopUpConfirmBtnPressListener
    {
        void onLocationPopupConfirmBtnPress();
    }
    /**
     * Called after the dialog closes when cancel is pressed.
     */
    public interface OnLocationPopUpCancelBtnPressListener
    {
        void onLocationPopupCancelBtnPress();
    }

    private Context mContext;
    private String mText;
    private String mTitleText;
    private String mCancelButtonText;
    private String mConfirmButtonText;
    private TextView mConfirmBtn;

    /**
     * Both listeners are called without null checks, so each must be non-null.
     */
    private OnLocationPopUpCancelBtnPressListener onLocationPopUpCancelBtnPressListener;
    private OnLocationPopUpConfirmBtnPressListener onLocationPopUpConfirmBtnPressListener;

    public LocationDisclosurePopUpDialog(@NonNull Context context, String titleText, String text, String confirmButtonText, String cancelButtonText, OnLocationPopUpConfirmBtnPressListener onLocationPopUpConfirmBtnPressListener, OnLocationPopUpCancelBtnPressListener onLocationPopUpCancelBtnPressListener)
    {
        super(context);
        this.mContext = context;
        this.mText = text;
        this.mTitleText = titleText;
        this.mCancelButtonText = cancelButtonText;
        this.mConfirmButtonText = confirmButtonText;
        this.onLocationPopUpCancelBtnPressListener = onLocationPopUpCancelBtnPressListener;
        this.onLocationPopUpConfirmBtnPressListener = onLocationPopUpConfirmBtnPressListener;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.general_custome_dialog);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Together with setCancelable(false) below, this removes every way to close the dialog
        // except the two buttons.
        this.setCanceledOnTouchOutside(false);

        // Also blocks the back key, so no press can close the dialog without one of the listeners
        // firing.
        this.setCancelable(false);

        TextView textView = findViewById(R.id.tvMsg);
        textView.setText(mText);

        TextView title = findViewById(R.id.tvTitle);
        title.setText(mTitleText);

        mConfirmBtn = findViewById(R.id.generalDialogConfirmBtn);
        mConfirmBtn.setText(mConfirmButtonText);
        mConfirmBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismisses before the callback, the reverse of the order in
                // ForceUpdatelPopUpDialog, so the listener sees the dialog already gone.
                dismiss();
                onLocationPopUpConfirmBtnPressListener.onLocationPopupConfirmBtnPress();
            }
        });

        TextView mCancelBtn = findViewById(R.id.dialogCancelBtn);
        mCancelBtn.setText(mCancelButtonText);
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
                onLocationPopUpCancelBtnPressListener.onLocationPopupCancelBtnPress();
            }
        });

    }
}
