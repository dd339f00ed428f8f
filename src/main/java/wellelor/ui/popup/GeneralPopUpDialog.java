/*
 * Title-and-message dialog on the shared general layout with a confirm and a cancel button. Cancel
 * only dismisses. The confirm button gets its label here but no click handler, so callers attach
 * behaviour through getConfirmBtn.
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

public class GeneralPopUpDialog extends Dialog
{

    private Context mContext;
    private String mText;
    private String mTitleText;
    private String mCancelButtonText;
    private String mConfirmButtonText;
    /**
     * Null until onCreate runs, which happens the first time the dialog is shown.
     */
    private TextView mConfirmBtn;

    public GeneralPopUpDialog(@NonNull Context context, String titleText, String text, String confirmButtonText, String cancelButtonText)
    {
        super(context);
        this.mContext = context;
        this.mText = text;
        this.mTitleText = titleText;
        this.mCancelButtonText = cancelButtonText;
        this.mConfirmButtonText = confirmButtonText;
    }

    /**
     * Returns the confirm button view. Call it after show(), or it returns null, and set a click
     * listener on it to react to confirm presses.
     */
    public TextView getConfirmBtn()
    {
        return mConfirmBtn;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.general_custome_dialog);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = findViewById(R.id.tvMsg);
        textView.setText(mText);

        TextView title = findViewById(R.id.tvTitle);
        title.setText(mTitleText);

        // No listener is attached here, so pressing confirm does nothing unless a caller adds one
        // through getConfirmBtn.
        mConfirmBtn = findViewById(R.id.generalDialogConfirmBtn);
        mConfirmBtn.setText(mConfirmButtonText);


        TextView mCancelBtn = findViewById(R.id.dialogCancelBtn);
        mCancelBtn.setText(mCancelButtonText);
        // Cancel closes the dialog without notifying anyone.
        mCancelBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

    }
}
