/*
 * Callback that receives the offsets and zoom change for each step, plus a completion call.
 */
package com.minovio;

public interface ZoomAnimationListener {

    public void onZoom(float deltaX, float deltaY, float deltaZoom);

    public void onComplete();

}
