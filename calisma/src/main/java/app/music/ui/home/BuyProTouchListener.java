/*
 * Scales the touched view to 75% on press and back to full size on release, each over 200 ms with
 * an overshoot.
 */
package app.music.ui.home;

import android.view.MotionEvent;
import android.view.View;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.shared.code.helpers.UiHelpers;

// The Buy Pro button's scale animation: a press shrinks it, the release restores it.
public class BuyProTouchListener implements View.OnTouchListener {

    public BuyProTouchListener(HomeActivity home) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            UiHelpers.playAnimation(UiHelpers.buildAnimator(v, 0.75F, 0.75F, 200));
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            UiHelpers.playAnimation(UiHelpers.buildAnimator(v, 1F, 1F, 200));
        }
        // Returns true for every event, so this listener consumes the whole touch and the view's
        // own onTouchEvent, click handling included, never runs.
        return true;
    }
}
