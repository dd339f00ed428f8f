/*
 * Shows the bill details layout as a panel the user can drag vertically. ACTION_MOVE moves the
 * root's top margin by the finger's vertical travel. A new ACTION_DOWN pops the back stack once
 * the margin is past the view height minus 300, so dismissal happens on the next touch after
 * dragging, not on release. The root's layout params must be FrameLayout.LayoutParams, or the cast
 * throws.
 */
package wellelor.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.wellelor.R;

public class BillDetailsFragment extends BaseLoginFragment{

  public static final String BILL_DETAILS_FRAGMENT_TAG = "BILL_DETAILS_FRAGMENT_TAG";
    private RelativeLayout root;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.my_bill_details_fragment, container, false);
        root = view.findViewById(R.id.billDetailsRoot);

        Button closeBtn = view.findViewById(R.id.closeBtn);
        root.setOnTouchListener(new View.OnTouchListener() {

                int prevX;
                int prevY;


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();

                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            dY = root.getY() - motionEvent.getRawY();
                            prevX = (int) motionEvent.getRawX();
                            prevY = (int) motionEvent.getRawY();
                            view.setLayoutParams(layoutParams);
                            // For example, with a height of 1000 the threshold is 700, so a touch
                            // that starts while the top margin is 750 closes the fragment.
                            if (layoutParams.topMargin > view.getHeight() - 300) {
                                getActivity().getSupportFragmentManager().popBackStack();
                            }
                            return true;
                        case MotionEvent.ACTION_MOVE:
                            // Each move adds only the change since the last event: if prevY was
                            // 500 and raw Y is now 540, the margin grows by 40.
                            layoutParams.topMargin += (int) motionEvent.getRawY() - prevY;
                            prevY = (int) motionEvent.getRawY();
                            prevX = (int) motionEvent.getRawX();
                            view.setLayoutParams(layoutParams);
                            return true;

                    }
                    // Other actions, such as ACTION_UP and ACTION_CANCEL, are not consumed here.
                    return false;
                }
            });

            return view;
        }
    float dX;
    float dY;
}
