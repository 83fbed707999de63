/*
 * Handles gestures on the mini player image. On a single tap it asks the home screen's
 * isServiceRunning about the play service. It then either opens the detail screen with a slide-up
 * animation or asks the home screen for its no-song toast.
 */
package app.music.ui.home;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.QuavaVan.CalismaMuzikleri.Home.HomeActivity;
import com.QuavaVan.CalismaMuzikleri.R;
import com.QuavaVan.CalismaMuzikleri.myPlayService;
import com.QuavaVan.CalismaMuzikleri.ui.SongDetailActivity;

// Touches on the mini player image: a tap switches to the song detail screen of the song that
// plays, or shows the no-song toast while none does (as the image's tap handler does).
public class MiniPlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final HomeActivity home;

    public MiniPlayerGestureListener(HomeActivity home) {
        this.home = home;
    }

    /**
     * True on the down event so the detector goes on to deliver the tap that follows.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (home.isServiceRunning(myPlayService.class)) {
            Intent intent = new Intent(home, SongDetailActivity.class);
            // The extra marks this launch with the value 1. REORDER_TO_FRONT brings an existing
            // detail screen forward instead of stacking a new one.
            intent.putExtra("bilgiDegis", 1);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            home.startActivity(intent);
            home.overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
        } else {
            home.showNoSongToast();
        }
        return true;
    }
}
