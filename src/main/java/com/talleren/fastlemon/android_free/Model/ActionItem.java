/*
 * Plain holder for a labelled, optionally selected entry whose Runnable carries its action.
 */
package com.talleren.fastlemon.android_free.Model;

public class ActionItem {
    public String label = "";
    public boolean selected;
    public Runnable action;

	public ActionItem(String label, boolean selected, Runnable action){
        this.label = label;
        this.selected = selected;
        this.action = action;
	}
}
