package wellelor.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes a click on to onDebouncedClick unless it comes within the given
 * delay after the previous click; such clicks are ignored. The first click always goes through.
 */
public abstract class DebouncedOnClickListener implements View.OnClickListener {

    private final long mMinimumIntervalMillis;
    private long mLastClickTime;
    private boolean mIsClickedBefore = false;

    /**
     * @param minimumIntervalMillis the delay in ms after a click during which the next click is
     *                              ignored
     */
    public DebouncedOnClickListener(long minimumIntervalMillis) {
        mMinimumIntervalMillis = minimumIntervalMillis;
    }

    /**
     * Called for a click that is not within the delay after the previous click.
     */
    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        boolean isTooSoon = mIsClickedBefore && now - mLastClickTime < mMinimumIntervalMillis;
        mIsClickedBefore = true;
        mLastClickTime = now;
        if (!isTooSoon) {
            onDebouncedClick(v);
        }
    }
}
