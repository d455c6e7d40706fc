/*
 * Row model for the account list: the five-argument constructor builds a normal row with an
 * action, the Boolean one a divider, and itemType holds the AccountTableAdapter.ItemType ordinal
 * that separates the two.
 */
package com.talleren.fastlemon.android_free.Model;

import com.talleren.fastlemon.android_free.Adapter.AccountTableAdapter;

public class AccountItem {
	public int iconRes;
    public String title;
    public String subtitle;
    public boolean selected;
    public boolean showBadge;
    public Runnable action;
    public int itemType;

	public AccountItem(String title, int iconRes, boolean selected, boolean showBadge, Runnable action){
		this.title = title;
		this.iconRes = iconRes;
        this.selected = selected;
        this.showBadge = showBadge;
        this.action = action;
        // Stored as an ordinal int, so reordering the ItemType constants changes the stored
        // values.
        this.itemType = AccountTableAdapter.ItemType.ItemTypeNormal.ordinal();
    }

    /**
     * The argument is ignored, so even false makes a divider; title, icon and action stay null or
     * 0.
     */
    public AccountItem(Boolean isDivider) {
        this.itemType = AccountTableAdapter.ItemType.ItemTypeDivider.ordinal();
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }
}
