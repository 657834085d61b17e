/*
 * Shows one drawable through an image matrix built from a scale and the image's centre x, y in
 * view pixels. Pinches zoom about their focus point between the fit scale and five times it. Drags
 * pan the image, and flings hand their velocities to an animation that the inner Animator steps
 * about every 16 ms. Every change of scale or position passes through setPosition's clamping and
 * then redraw. reset recomputes the fit whenever the drawable or the view size changes. The
 * listener, when set, hears touch downs, positions and scales.
 */
package com.minovio;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class GestureImageView extends ImageView {

    private static final float MAX_ZOOM = 5f;
    private static final long FRAME_MILLIS = 16;

    private final Matrix matrix = new Matrix();
    private final Animator animator = new Animator();
    private final FlingAnimation flingAnimation = new FlingAnimation();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private GestureImageViewListener gestureImageViewListener;

    /**
     * The image centre, in view pixels.
     */
    private float x, y;
    private float scale = 1f;
    private float fitScale = 1f;
    private float imageWidth, imageHeight;

    public GestureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        // Each fling step moves through setPosition, so it stops at the same edges a drag does.
        flingAnimation.setListener(new FlingAnimationListener() {
            @Override
            public void onMove(float deltaX, float deltaY) {
                setPosition(x + deltaX, y + deltaY);
                redraw();
            }

            @Override
            public void onComplete() {
                if (gestureImageViewListener != null) {
                    gestureImageViewListener.onPosition(x, y);
                }
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger takes over at once.
                animator.cancel();
                if (gestureImageViewListener != null) {
                    gestureImageViewListener.onTouch(e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The scroll distance is the previous position minus the current one, so
                // subtracting it moves the image with the finger.
                setPosition(x - distanceX, y - distanceY);
                redraw();
                if (gestureImageViewListener != null) {
                    gestureImageViewListener.onPosition(x, y);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flingAnimation.setVelocityX(velocityX);
                flingAnimation.setVelocityY(velocityY);
                animator.play(flingAnimation);
                return true;
            }
        });
    }

    public void setGestureImageViewListener(GestureImageViewListener listener) {
        gestureImageViewListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        reset();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    private void reset() {
        Drawable drawable = getDrawable();
        // The fit divides view size by image size, so it needs both a drawable and a laid out
        // view. Both setImageDrawable and onSizeChanged call this, and either may come first.
        if (drawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        animator.cancel();
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        // For example, a 1080×1920 view and a 2000×1000 image give min(0.54, 1.92) = 0.54, so the
        // whole image shows, filling the width.
        fitScale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        scale = fitScale;
        x = getWidth() / 2f;
        y = getHeight() / 2f;
        redraw();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // True when the image extends past the view edge in that direction. A parent such as
        // ViewPager checks this before taking a horizontal drag, so the page turns only once the
        // image edge is reached.
        float half = imageWidth * scale / 2;
        return direction < 0 ? x - half < 0 : x + half > getWidth();
    }

    private void zoom(float factor, float focusX, float focusY) {
        float newScale = Math.max(fitScale, Math.min(fitScale * MAX_ZOOM, scale * factor));
        // f is the ratio actually applied after the limits. For example, from scale 1 with factor
        // 1.5, x 300 and focus 100, the new x is 100 + 200 × 1.5 = 400, so the point under the
        // fingers stays put.
        float f = newScale / scale;
        scale = newScale;
        setPosition(focusX + (x - focusX) * f, focusY + (y - focusY) * f);
        redraw();
        if (gestureImageViewListener != null) {
            gestureImageViewListener.onScale(scale);
        }
    }

    /** Centre of the image in view coordinates, kept so that the image covers the view where it can. */
    public void setPosition(float x, float y) {
        this.x = clamp(x, getWidth(), imageWidth);
        this.y = clamp(y, getHeight(), imageHeight);
    }

    private float clamp(float pos, float viewSize, float imageSize) {
        float half = imageSize * scale / 2;
        // An image no larger than the view along this axis is centred. A larger one is kept so its
        // edges never leave a gap: a 1000 px view and a 1600 px scaled image allow centres from
        // 200 to 800.
        if (half * 2 <= viewSize) {
            return viewSize / 2;
        }
        return Math.max(viewSize - half, Math.min(half, pos));
    }

    public void redraw() {
        matrix.setScale(scale, scale);
        // Scaling comes first, then the image's top left corner is moved to the centre minus half
        // the scaled size.
        matrix.postTranslate(x - imageWidth * scale / 2, y - imageHeight * scale / 2);
        setImageMatrix(matrix);
    }

    public float getImageX() {
        return x;
    }

    public float getImageY() {
        return y;
    }

    public float getScale() {
        return scale;
    }

    private class Animator implements Runnable {

        private Animation animation;
        private long last;

        /**
         * Replaces any running animation and posts its first step one frame later.
         */
        void play(Animation animation) {
            cancel();
            this.animation = animation;
            last = SystemClock.uptimeMillis();
            postDelayed(this, FRAME_MILLIS);
        }

        void cancel() {
            animation = null;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // update receives the milliseconds since the previous step and keeps running while it
            // returns true. cancel clears the animation and removes the pending post, so a late
            // run stops here.
            if (animation != null && animation.update(GestureImageView.this, now - last)) {
                last = now;
                postDelayed(this, FRAME_MILLIS);
            } else {
                animation = null;
            }
        }
    }

}
