package wellelor.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the bill archive header above each section row of the bill list: the section title and,
 * when there is data, a row of column labels (date, charge, show and, for interactive bills, the
 * interactive invoice column). The space for it is reserved above the section row. When sticky,
 * the header stays pinned to the top once its section row scrolls up past it.
 */
public class RecyclerViewBillItemDecorator extends RecyclerView.ItemDecoration {

    /**
     * Says which adapter positions start a section and what their header title is.
     */
    public interface SectionCallback {
        boolean isSection(int position);

        CharSequence getSectionHeader(int position);
    }

    private final int mHeaderOffset;
    private final boolean mSticky;
    private final String mTitle;
    private final String mDateLabel;
    private final String mChargeLabel;
    private final String mShowLabel;
    private final String mInteractiveLabel;
    private final boolean mIsNoData;
    private final boolean mIsInteractive;
    private final Context mContext;
    private final SectionCallback mSectionCallback;

    private View mHeaderView;
    private TextView mHeaderTitleTv;

    /**
     * @param headerHeight     height in pixels of the header and of the space kept for it
     * @param sticky           whether the header stays at the top once its row scrolls past
     * @param title            the header title, used when the callback gives none
     * @param dateLabel        column labels; ignored when isNoData
     * @param isNoData         only the title is shown
     * @param isInteractive    adds the interactive invoice column
     */
    public RecyclerViewBillItemDecorator(int headerHeight, boolean sticky, String title, String dateLabel,
                                         String chargeLabel, String showLabel, String interactiveLabel,
                                         boolean isNoData, boolean isInteractive, Context context,
                                         SectionCallback sectionCallback) {
        mHeaderOffset = headerHeight;
        mSticky = sticky;
        mTitle = title;
        mDateLabel = dateLabel;
        mChargeLabel = chargeLabel;
        mShowLabel = showLabel;
        mInteractiveLabel = interactiveLabel;
        mIsNoData = isNoData;
        mIsInteractive = isInteractive;
        mContext = context;
        mSectionCallback = sectionCallback;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && mSectionCallback.isSection(position)) {
            outRect.top = mHeaderOffset;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (parent.getChildCount() == 0)
            return;
        if (mHeaderView == null) {
            mHeaderView = createHeaderView();
        }
        fixLayoutSize(mHeaderView, parent);

        boolean drawn = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && mSectionCallback.isSection(position)) {
                int top = child.getTop() - mHeaderOffset;
                if (mSticky)
                    top = Math.max(0, top);
                drawHeader(c, position, top);
                drawn = true;
            }
        }

        // The section row is scrolled out above: pin the header of the last section before the
        // first visible row.
        if (!drawn && mSticky) {
            int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));
            for (int position = firstPosition; position >= 0; position--) {
                if (mSectionCallback.isSection(position)) {
                    drawHeader(c, position, 0);
                    break;
                }
            }
        }
    }

    private void drawHeader(Canvas c, int position, int top) {
        CharSequence header = mSectionCallback.getSectionHeader(position);
        mHeaderTitleTv.setText(header != null ? header : mTitle);
        c.save();
        c.translate(0, top);
        mHeaderView.draw(c);
        c.restore();
    }

    private View createHeaderView() {
        LinearLayout header = new LinearLayout(mContext);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER_VERTICAL);

        mHeaderTitleTv = new TextView(mContext);
        mHeaderTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
        mHeaderTitleTv.setText(mTitle);
        header.addView(mHeaderTitleTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!mIsNoData) {
            LinearLayout labels = new LinearLayout(mContext);
            labels.setOrientation(LinearLayout.HORIZONTAL);
            addLabel(labels, mDateLabel);
            addLabel(labels, mChargeLabel);
            addLabel(labels, mShowLabel);
            if (mIsInteractive)
                addLabel(labels, mInteractiveLabel);
            header.addView(labels, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return header;
    }

    private void addLabel(LinearLayout row, String text) {
        TextView label = new TextView(mContext);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    /**
     * Measures and lays the header out at the list's width and the header height, as it is never
     * added to a parent.
     */
    private void fixLayoutSize(View view, ViewGroup parent) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mHeaderOffset, View.MeasureSpec.EXACTLY);
        view.setLayoutDirection(parent.getLayoutDirection());
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
