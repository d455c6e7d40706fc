package com.talleren.fastlemon.android_free.Model;

public class ActionItem {
    /**
     * The "" default is overwritten by the constructor, which may pass null.
     */
    public String label = "";
    public boolean visible;
    public Runnable action;

	public ActionItem(String label, boolean visible, Runnable action){
        this.label = label;
        this.visible = visible;
        this.action = action;
	}
}
