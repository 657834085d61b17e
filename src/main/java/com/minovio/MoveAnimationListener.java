/*
 * Callback that receives an x and y offset for each step of a move.
 */
package com.minovio;

public interface MoveAnimationListener {

    public void onMove(float deltaX, float deltaY);

}
