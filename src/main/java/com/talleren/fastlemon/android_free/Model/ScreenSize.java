/*
 * Constructing one overwrites the static width and height shared process-wide; the instance itself
 * holds nothing.
 */
package com.talleren.fastlemon.android_free.Model;

public class ScreenSize {
	public static float screenWidth;
	public static float screenHeight;
	
	public ScreenSize(float width, float height){
		screenWidth = width;
		screenHeight = height;
	}
	
}
