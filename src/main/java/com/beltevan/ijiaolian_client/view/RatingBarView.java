/*
 * Builds a fixed horizontal row of star images once, in the constructor, and afterwards only swaps
 * their drawables. setStar reads the stars back by child index 0 to 4, so this layout must hold
 * exactly these five children in this order.
 */
package com.beltevan.ijiaolian_client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.beltevan.ijiaolian_client.R;

/**
 * A row of five stars, the first n lit.
 */
public class RatingBarView extends LinearLayout {
    private static final int STAR_COUNT = 5;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The star side is 14 dp converted to pixels, so a density of 2.0 gives 28 px stars with a
        // 7 px right margin.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            star.setLayoutParams(params);
            star.setImageResource(R.drawable.star_off);
            addView(star);
        }
    }

    /**
     * Lights the first count stars; with animation they grow in.
     */
    public void setStar(int count, boolean animation) {
        // Every star is reset on each call, so a lower count turns the rest off. A count of zero
        // or less lights none, and five or more lights all. Each lit star grows from nothing to
        // full size about its own centre over 300 ms.
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setImageResource(i < count ? R.drawable.star_on : R.drawable.star_off);
            if (animation && i < count) {
                ScaleAnimation scale = new ScaleAnimation(0f, 1f, 0f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                star.startAnimation(scale);
            }
        }
    }
}
