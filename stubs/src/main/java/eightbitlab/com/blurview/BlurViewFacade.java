// Stand-in for BlurView's BlurViewFacade (library com.github.Dimezis:BlurView): the settings
// setupWith returns.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix);
}
