/*
 * Marketing-consent dialog that collects an opt-in and, when needed, an email address. Labels for
 * the hint, error, terms link and close link are looked up by popup id from PCLBundleSingleton,
 * while the title, message, button and terms text come from the constructor. The email field is
 * shown only when emailMarketing is not "Y", and the update button then requires a valid address
 * before it calls MarketingUpdateBtnClicked and dismisses. Typing hides the error again, and the
 * terms link toggles the terms text.
 */
package wellelor.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wellelor.R;

import wellelor.bundle.PCLBundleSingleton;

public class MarketingPopUpDialog extends Dialog
{
    private Context mContext;
    private String mText;
    private String mTitle;
    private MarketingUpdateBtnClicked mMarketingUpdateBtnClicked;
    private String mEmailMarketing;
    private String mBtnText;
    private String mToslinkText;
    private String mTosText;
    /**
     * Current consent indicator. Only "N" is checked, and it becomes "O" in the callback.
     */
    private String mMarketingInd;

    /**
     * marketingInd and emailMarketing must be non-null, since both are compared with equals().
     * emailMarketing is used only as a "Y" flag, never as an address.
     */
    public MarketingPopUpDialog(@NonNull Context context, MarketingUpdateBtnClicked marketingUpdateBtnClicked, String marketingInd,String emailMarketing, String title, String text, String btnText, String toslinkText,String tosText)
    {
        super(context);
        this.mContext = context;

        this.mMarketingUpdateBtnClicked = marketingUpdateBtnClicked;
        this.mEmailMarketing = emailMarketing;
        this.mTitle = title;
        this.mText = text;
        this.mBtnText = btnText;
        this.mToslinkText = toslinkText;
        this.mTosText = tosText;
        this.mMarketingInd = marketingInd;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.marketing_custome_dialog);

        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        EditText edMarketingEmail = findViewById(R.id.edMarketingEmail);
        edMarketingEmail.setHint(PCLBundleSingleton.getInstance(mContext).getPopUpTextByPopUpId(mContext.getResources().getString(R.string.marketing_hint_popup_id)));

        // Hiding the field when emailMarketing is "Y" also changes the update button's path,
        // because a hidden field is not validated.
        if (mEmailMarketing.equals("Y"))
        {
            edMarketingEmail.setVisibility(View.GONE);
        }
        else
        {
            edMarketingEmail.setVisibility(View.VISIBLE);
        }

        ImageView imageView = findViewById(R.id.closeImage);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    dismiss();
            }
        });

        TextView title = findViewById(R.id.tvTitle);
        title.setText(mTitle);

        TextView textView = findViewById(R.id.tvMsg);
        textView.setText(mText);

        // Outside taps don't close it, but back still can, since setCancelable is not called.
        this.setCanceledOnTouchOutside(false);

        TextView errorTv = findViewById(R.id.emailErrorTv);
        errorTv.setText(PCLBundleSingleton.getInstance(mContext).getPopUpTextByPopUpId(mContext.getResources().getString(R.string.marketing_mail_error_popup_id)));

        Button mUpdateBtn = findViewById(R.id.updateBtn);
        mUpdateBtn.setText(mBtnText);
        mUpdateBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
              // Works out the indicator sent to the callback: "N" becomes "O", and any other value
              // becomes "". For example, mMarketingInd "Y" gives "" and "N" gives "O".
              String marketingInd = "";
              if (mMarketingInd.equals("N"))
              {
                  marketingInd = "O";
              }
              // With the field hidden, its current text is passed on unchecked and the dialog
              // closes.
              if (edMarketingEmail.getVisibility() == View.GONE)
                {
                    mMarketingUpdateBtnClicked.onMarketingUpdateBtnClicked(marketingInd, edMarketingEmail.getText().toString());
                    dismiss();
                }
                else if (edMarketingEmail.getVisibility() == View.VISIBLE && emailValidator(edMarketingEmail.getText().toString()))
                {
                    // With the field visible and an address that matches Patterns.EMAIL_ADDRESS,
                    // any earlier error is hidden, the result is reported and the dialog closes.
                    errorTv.setVisibility(View.GONE);
                    mMarketingUpdateBtnClicked.onMarketingUpdateBtnClicked(marketingInd, edMarketingEmail.getText().toString());
                    dismiss();
                }
                else
                {
                    // For an empty or malformed address, the error label appears and the dialog
                    // stays open.
                    errorTv.setVisibility(View.VISIBLE);
                }
            }
        });

        edMarketingEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the error, so it only shows for the text that was last
                // submitted.
                errorTv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        TextView tosLinkTv = findViewById(R.id.tvTosLink);
        tosLinkTv.setText(PCLBundleSingleton.getInstance(mContext).getPopUpTextByPopUpId(mContext.getResources().getString(R.string.marketing_tos_link_label_popup_id)));

        TextView closeLinkTv = findViewById(R.id.closeLinkTv);
        closeLinkTv.setText(PCLBundleSingleton.getInstance(mContext).getPopUpTextByPopUpId(mContext.getResources().getString(R.string.marketing_close_link_label_popup_id)));
        closeLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        TextView tvMarketingTos = findViewById(R.id.tvMarketingTos);

        // The terms text starts with whatever visibility the layout gives it, and the link below
        // only flips it.
        tvMarketingTos.setText(mTosText);

        tosLinkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles visibility: VISIBLE becomes GONE, and both GONE and INVISIBLE become
                // VISIBLE.
                if (tvMarketingTos.getVisibility()== View.VISIBLE)
                {
                    tvMarketingTos.setVisibility(View.GONE);
                }
                else
                {
                    tvMarketingTos.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Receives the indicator worked out on update ("O" or "") and the email field's text.
     */
    public interface MarketingUpdateBtnClicked
    {
        void onMarketingUpdateBtnClicked(String marketingInd, String email);
    }

    /**
     * Returns true only for non-empty text that matches Android's EMAIL_ADDRESS pattern. Null or
     * "" returns false through TextUtils.isEmpty.
     */
    public boolean emailValidator(CharSequence email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
