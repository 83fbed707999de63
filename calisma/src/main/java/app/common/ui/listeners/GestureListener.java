/*
 * Turns a fast downward swipe on the watched view into the activity's back action; every other
 * gesture keeps the default handling.
 */
package app.common.ui.listeners;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

// Touches on the song card: a fling down goes back to the home screen, as the back and home
// buttons do.
public class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final Activity activity;

    public GestureListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * Claims the gesture at its first event; a GestureDetector that gets false here ignores the
     * rest of the gesture, so no fling would arrive.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Example: down at y 200 and up at y 350 gives 150 > 100, and velocityY 900 beats |−300|,
        // so it goes back. An upward fling has negative velocityY and fails. A null e1 is skipped.
        if (e1 != null && e2.getY() - e1.getY() > 100 && velocityY > Math.abs(velocityX)) {
            activity.onBackPressed();
            return true;
        }
        return false;
    }
}
