/*
 * Callbacks for the scale, position and touch coordinates of a GestureImageView.
 */
package com.minovio;

public interface GestureImageViewListener {

	public void onScale(float scale);
	
	public void onPosition(float xPos, float yPos);
	
	public void onTouch(float x, float y);
	
}
