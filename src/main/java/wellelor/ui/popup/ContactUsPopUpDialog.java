/*
 * Shows a titled list of contact entries in a vertical RecyclerView inside a borderless dialog.
 * The dialog registers itself as the adapter's click listener, so a tap comes back to onItemClick
 * with the entry's title and position. That handler logs an analytics event, asks the hosting
 * MainActivity to open the fragment described by the entry's link, and then closes the dialog.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelor.R;

import java.util.ArrayList;

import wellelor.global.MyPelephoneGlobal;
import wellelor.service.retrofit.pojos.response.pelephoneSite.IconsList;
import wellelor.ui.activities.MainActivity;
import wellelor.ui.adapters.ContactUsAdapter;

public class ContactUsPopUpDialog extends Dialog implements ContactUsAdapter.ItemClickListener
{
    /**
     * Used to build the layout manager and the adapter, and cast to MainActivity on item clicks,
     * so it must be a MainActivity instance.
     */
    private Context mContext;
    private ArrayList <IconsList> mContactUsList;
    private String mTitle;

    public ContactUsPopUpDialog(@NonNull Context context, String title, ArrayList<IconsList> data)
    {
        super(context);
        this.mContext = context;
        this.mContactUsList = data;
        this.mTitle = title;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window feature can't be changed once
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.contact_us_custome_dialog);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView title = findViewById(R.id.tvTitle);
        title.setText(mTitle);

        ImageView imageView = findViewById(R.id.closeImage);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });

        RecyclerView rvContactUs = findViewById(R.id.contactUsRcv);
        rvContactUs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

        // The adapter gets the same list that onItemClick indexes, so positions reported by the
        // adapter line up with mContactUsList.
        ContactUsAdapter myAdapter = new ContactUsAdapter(mContext, mContactUsList);
        myAdapter.setClickListener(this);
        rvContactUs.setAdapter(myAdapter);
    }

    @Override
    public void onItemClick(String title, int position)
    {
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        // The event name comes from the contact_us_screen string resource, and the bundle carries
        // the tapped title under "name".
        MyPelephoneGlobal.getInstance().getmFirebaseAnalytics().logEvent(mContext.getResources().getString(R.string.contact_us_screen),bundle);
        ((MainActivity) mContext).showFragmentByType(mContactUsList.get(position).getLink().getType(),mContactUsList.get(position).getLink().getLink(), title);
        dismiss();
    }
}
