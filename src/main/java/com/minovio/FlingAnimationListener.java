/*
 * Receives the offset of each fling step, then one completion call when the fling stops.
 */
package com.minovio;

public interface FlingAnimationListener {

    public void onMove(float deltaX, float deltaY);

    public void onComplete();

}
