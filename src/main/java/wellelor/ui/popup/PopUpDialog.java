/*
 * Single-button message dialog. When a URL has been set, the button opens it with an ACTION_VIEW
 * intent and closes only if needDismiss allows. With no URL, the button simply closes the dialog.
 * The URL is read at click time, so setUrl can be called at any point before the press.
 */
package wellelor.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellelor.R;

public class PopUpDialog extends Dialog
{
    private Context mContext;
    private String mText;
    private String mUrl;
    /**
     * Defaults to true. Only the first varargs value can change it, and any extra values are
     * ignored.
     */
    private boolean mNeedDismiss = true;
    private String mButtonText;

    /**
     * needDismiss is optional: passing only context, text and a null label keeps dismissal on and
     * uses the popup_confirm_button label.
     */
    public PopUpDialog(@NonNull Context context, String text, String buttonText, boolean...needDismiss)
    {
        super(context);
        this.mContext = context;
        this.mText = text;
        if (needDismiss.length > 0)
        {
            mNeedDismiss = needDismiss[0];
        }

        this.mButtonText = buttonText;

        if (this.mButtonText == null || this.mButtonText.isEmpty())
        {
            this.mButtonText = context.getResources().getString(R.string.popup_confirm_button);
        }
    }

    public void setUrl(String url){
        this.mUrl = url;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custome_dialog);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView textView = findViewById(R.id.tvMsg);
        // Null or empty text leaves whatever the layout already shows in tvMsg.
        if (mText != null && !mText.isEmpty())
        {
            textView.setText(mText);
        }

        Button dialogButton = findViewById(R.id.dialogConfirmBtn);
        dialogButton.setText(mButtonText);
        dialogButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mUrl != null && !mUrl.isEmpty() ){
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                    mContext.startActivity(browserIntent);
                    // With needDismiss false, the dialog stays up behind the opened page.
                    if (mNeedDismiss){
                        dismiss();
                    }
                }else{
                    dismiss();
                }

            }
        });
    }
}
