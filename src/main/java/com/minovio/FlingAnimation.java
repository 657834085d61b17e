/*
 * Moves a view by a decaying fling velocity, one step per update call, and reports each step to a
 * listener.
 */
package com.minovio;

public class FlingAnimation implements Animation {

    private float velocityX;
    private float velocityY;

    private float factor = 0.95f;
    private float threshold = 10;

    private FlingAnimationListener listener;

    /**
     * Each call shifts by velocity times elapsed seconds, then multiplies both velocities by
     * factor. For example, velocityX 1000 over 16 ms gives deltaX 16 and leaves velocityX at 950.
     * The fling ends once either velocity is at or below threshold, so a fling with zero velocityY
     * ends after one step. On that final call, onComplete follows onMove.
     */
    @Override
    public boolean update(GestureImageView view, long deltaTime) {
        float secondsElapsed = deltaTime / 1000f;

        float deltaX = velocityX * secondsElapsed;
        float deltaY = velocityY * secondsElapsed;

        velocityX *= factor;
        velocityY *= factor;

        boolean areVelocitiesAboveThreshold = Math.abs(velocityX) > threshold
                && Math.abs(velocityY) > threshold;

        if (listener != null) {
            listener.onMove(deltaX, deltaY);
            if (!areVelocitiesAboveThreshold) {
                listener.onComplete();
            }
        }

        return areVelocitiesAboveThreshold;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }

}
