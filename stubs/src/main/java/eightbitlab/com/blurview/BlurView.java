// Stand-in for BlurView (library com.github.Dimezis:BlurView): a FrameLayout that draws a blurred,
// scaled-down copy of the root view's area behind it as its background, then its children.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout implements BlurViewFacade {

    private static final int SCALE = 8;

    private ViewGroup root;
    private Drawable frameClearDrawable;
    private BlurAlgorithm algorithm;
    private float radius = 16f;
    private boolean drawingRoot;

    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // May be called off the UI thread: it only stores the root and asks for a redraw.
    public BlurViewFacade setupWith(ViewGroup rootView) {
        root = rootView;
        postInvalidate();
        return this;
    }

    @Override
    public BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable) {
        this.frameClearDrawable = frameClearDrawable;
        return this;
    }

    @Override
    public BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm) {
        this.algorithm = algorithm;
        postInvalidate();
        return this;
    }

    @Override
    public BlurViewFacade setBlurRadius(float radius) {
        this.radius = radius;
        return this;
    }

    @Override
    public BlurViewFacade setHasFixedTransformationMatrix(boolean hasFixedTransformationMatrix) {
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The root holds this view, so drawing the root draws this view again: skip that pass.
        if (drawingRoot) {
            return;
        }
        if (root != null && algorithm != null && getWidth() > 0 && getHeight() > 0) {
            Bitmap small = Bitmap.createBitmap(Math.max(1, getWidth() / SCALE), Math.max(1, getHeight() / SCALE),
                    Bitmap.Config.ARGB_8888);
            Canvas smallCanvas = new Canvas(small);
            int[] mine = new int[2];
            int[] rootAt = new int[2];
            getLocationInWindow(mine);
            root.getLocationInWindow(rootAt);
            smallCanvas.scale(1f / SCALE, 1f / SCALE);
            smallCanvas.translate(rootAt[0] - mine[0], rootAt[1] - mine[1]);
            if (frameClearDrawable != null) {
                frameClearDrawable.setBounds(0, 0, root.getWidth(), root.getHeight());
                frameClearDrawable.draw(smallCanvas);
            }
            drawingRoot = true;
            try {
                root.draw(smallCanvas);
            } finally {
                drawingRoot = false;
            }
            Bitmap blurred = algorithm.blur(small, radius / SCALE);
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        super.draw(canvas);
    }
}
