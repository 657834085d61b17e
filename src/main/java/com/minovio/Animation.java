/*
 * One animation step on a GestureImageView, given elapsed milliseconds.
 */
package com.minovio;

public interface Animation {

    boolean update(GestureImageView view, long deltaTime);

}
