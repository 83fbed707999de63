// Stand-in for BlurView's BlurAlgorithm (library com.github.Dimezis:BlurView): what blurs a bitmap.
package eightbitlab.com.blurview;

import android.graphics.Bitmap;

public interface BlurAlgorithm {

    Bitmap blur(Bitmap bitmap, float radius);
}
