package wellelor.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellelor.R;
import com.squareup.picasso.Picasso;

import wellelor.global.MyPelephoneSingelton;

/**
 * Dialog with a title, a message and an image loaded from a URL. It closes only through the close
 * image, which also records in MyPelephoneSingelton that it was shown.
 */
public class WhatsNewPopUpDialog extends Dialog {

    private Context mContext;
    private String mTitle;
    private String mText;
    private String mImageUrl;

    public interface WhatsNewClose{
        void closeImageClicked();
    }

    private  WhatsNewClose mWhatsNewClose;

    public WhatsNewPopUpDialog(Context context, String title, String text, String imageUrl, WhatsNewClose whatsNewClose ) {
        super(context);
        this.mContext = context;
        this.mTitle = title;
        this.mText = text;
        this.mImageUrl = imageUrl;
        mWhatsNewClose = whatsNewClose;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, otherwise it
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.whats_new_custome_dialog);
        // A transparent window background lets only the layout's own drawing show around the
        // content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView closeImage = findViewById(R.id.closeImage);

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, then the shown flag is set, and only then is the
                // caller notified.
                dismiss();
                MyPelephoneSingelton.getInstance().setmIsWhatNewAlreadyShown(true);
                mWhatsNewClose.closeImageClicked();
            }
        });


        // Outside touches no longer close it, but the back key can still cancel it. That path
        // skips the shown flag and the callback.
        setCanceledOnTouchOutside(false);

        TextView text = findViewById(R.id.tvMsg);

        TextView title = findViewById(R.id.tvTitle);

        ImageView image = findViewById(R.id.whatsNewImage);

        // A null or empty title or message keeps whatever text the layout already has.
        if (mTitle != null && !mTitle.isEmpty())
            title.setText(mTitle);

        if (mText != null && !mText.isEmpty())
            text.setText(mText);

        // Load the image from its URL
        Picasso.with(mContext);
        // This is a separate Picasso instance, so the listener sees only this dialog's load. A
        // failed load is just logged and the image view is left as is. The instance is shut down
        // when the dialog closes, so its threads and cache do not outlive it.
        Picasso.Builder builder = new Picasso.Builder(mContext);
        builder.listener(new Picasso.Listener()
        {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception)
            {
                exception.printStackTrace();
            }
        });
        Picasso built = builder.build();

        built.load(mImageUrl).into(image);
        setOnDismissListener(dialog -> built.shutdown());
    }
}
