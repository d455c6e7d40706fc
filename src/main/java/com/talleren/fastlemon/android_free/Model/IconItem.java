/*
 * Holds the text, drawable, selection and enabled flags of one icon entry, with onClick as the
 * Runnable attached to it.
 */
package com.talleren.fastlemon.android_free.Model;

import android.graphics.drawable.Drawable;

public class IconItem {
	public String text = "";
    public Drawable icon;
    public boolean selected;
    public boolean enabled;
    public Runnable onClick;

	public IconItem(String text, Drawable icon, boolean selected, boolean enabled, Runnable onClick){
        this.text = text;
		this.icon = icon;
        this.selected = selected;
        this.enabled = enabled;
        this.onClick = onClick;
	}
}
