/*
 * Shows the account settings page as a RecyclerView list built from sections of AccountItem. The
 * constructor flattens the sections into one items list, tags the final item of each section as
 * ItemTypeLast and appends an extra AccountItem(true) entry after each section. getItemCount
 * leaves out the entry after the last section. Divider-typed entries get an empty header row; all
 * others get an item row whose icon, subtitle, badge, arrow and click action come from the
 * AccountItem. Some rows, picked by title, get extra controls: a gift button, a protocol note
 * button, and the Feedback badge exposed through a static field.
 */
package com.talleren.fastlemon.android_free.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kmgAndroid.kmgScreen;
import com.kmgAndroid.kmgString;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.MoreActivity;
import com.talleren.fastlemon.android_free.Model.AccountItem;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.ArrayList;
import java.util.List;

public class AccountTableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private final LayoutInflater inflater;
	private final Context context;
	private Activity activity;
	/**
	 * The constructor writes itemType directly into the items of these lists.
	 */
	private List<List<AccountItem>> sections;
	private List<AccountItem> items;
	/**
	 * Badge view of the row titled "Feedback", stored on each bind of that row; it is static, so
	 * it outlives this adapter.
	 */
	public static View feedbackView;
	
	public AccountTableAdapter(Context context, Activity act, List<List<AccountItem>> sections) {
		this.context = context;
		this.activity = act;
		this.sections = sections;
		this.inflater = LayoutInflater.from(context);
		notifyDataSetChanged();
		items = new ArrayList<>();
		// Example: sections of 3 and 2 items give items = [a, b, c(Last), extra, d, e(Last),
		// extra], seven entries, while getItemCount returns 3+2+2-1 = 6.
		for(List<AccountItem> section : this.sections){
			for(int i = 0; i < section.size(); i++){
				// Only the last index is tagged; an empty section tags nothing but still gets an
				// extra entry.
				if(i == section.size()-1) {
					section.get(i).itemType = ItemType.ItemTypeLast.ordinal();
				}
			}
			items.addAll(section);
			items.add(new AccountItem(true));
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Only two view types reach here, because getItemViewType folds ItemTypeLast into
		// ItemTypeNormal.
		return viewType == ItemType.ItemTypeDivider.ordinal() ?
				new HeaderViewHolder(this.inflater.inflate(R.layout.item_account_page_setting_header, viewGroup, false)) :
				new ItemViewHolder(inflater.inflate(R.layout.item_account_page_setting, viewGroup, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		// Header rows have no views to fill.
		if (!(holder instanceof ItemViewHolder)) return;
		if (items.get(position).itemType == ItemType.ItemTypeDivider.ordinal()) return;
		
		// Only the final counted row shows its bottom line: the trailing divider after it is not counted.
		if (position == getItemCount() - 1){
			((ItemViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
		} else {
			((ItemViewHolder) holder).bottomLine.setVisibility(View.GONE);
		}
		
		((ItemViewHolder) holder).titleView.setText(items.get(position).title);
		if (items.get(position).iconRes == 0) {
			((ItemViewHolder) holder).iconView.setVisibility(View.GONE);
			// Without an icon, the title's layout params are replaced: wrap-content size, an 18 dp
			// left margin converted to pixels, and vertical centering.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(kmgScreen.dpChangepx(activity,18),0,0,0);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			((ItemViewHolder) holder).titleView.setLayoutParams(layoutParams);
		} else {
			((ItemViewHolder) holder).iconView.setVisibility(View.VISIBLE);
			((ItemViewHolder) holder).iconView.setImageDrawable(this.context.getResources().getDrawable(items.get(position).iconRes));
		}
		// Items without an action hide the right arrow and get no click listener; a recycled
		// holder drops the one of the item it showed before.
		if (items.get(position).action == null) {
			((ItemViewHolder) holder).rightIcon.setVisibility(View.INVISIBLE);
			((ItemViewHolder) holder).itemView.setOnClickListener(null);
		} else {
			((ItemViewHolder) holder).rightIcon.setVisibility(View.VISIBLE);
			((ItemViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					items.get(position).action.run();
				}
			});
		}
		if (items.get(position).title == "Feedback") {
			feedbackView = ((ItemViewHolder) holder).newBadge;
		}
		if (items.get(position).showBadge) {
			((ItemViewHolder) holder).newBadge.setVisibility(View.VISIBLE);
		} else {
			((ItemViewHolder) holder).newBadge.setVisibility(View.GONE);
		}
		// Recycled holders get their text cleared, so a row without a subtitle does not show an
		// earlier row's text.
		if (!kmgString.isNullOrEmpty(items.get(position).subtitle)) {
			((ItemViewHolder) holder).versionView.setText(UiProcessApi.KmgTranslate(items.get(position).subtitle));
		} else {
			((ItemViewHolder) holder).versionView.setText("");
		}
		if (items.get(position).title == "Daily Gift") {
			((ItemViewHolder) holder).giftButton.setVisibility(View.VISIBLE);
			((ItemViewHolder) holder).giftButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					items.get(position).action.run();
				}
			});
			// A selected gift row disables its button and shows "Preparing".
			if (items.get(position).selected) {
				((ItemViewHolder) holder).giftButton.setEnabled(false);
				((ItemViewHolder) holder).giftButton.setText("Preparing");
			}
		} else {
			((ItemViewHolder) holder).giftButton.setVisibility(View.GONE);
		}
		
		// The title is matched against the translated "Powerful Unblock"; the button casts
		// activity to MoreActivity, so this row needs the adapter to be built with a MoreActivity.
		if (items.get(position).title.equals(UiProcessApi.KmgTranslate("Powerful Unblock"))) {
			((ItemViewHolder) holder).protocolNoteButton.setVisibility(View.VISIBLE);
			((ItemViewHolder) holder).protocolNoteButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((MoreActivity) activity).getProtocolDialog().show();
				}
			});
		} else {
			((ItemViewHolder) holder).protocolNoteButton.setVisibility(View.GONE);
		}

	}
	
	@Override
	public int getItemCount() {
		int count = 0;
		for(List<AccountItem> section : this.sections){
			count+=section.size();
		}
		// Adds the section sizes plus one separator between each pair of sections.
		return count+this.sections.size()-1;
	}
	
	@Override
	public int getItemViewType(int position) {
		// ItemTypeLast maps to ItemTypeNormal, so last rows reuse the normal layout.
		return items.get(position).itemType == ItemType.ItemTypeDivider.ordinal() ?
				ItemType.ItemTypeDivider.ordinal() : ItemType.ItemTypeNormal.ordinal();
	}
	
	/**
	 * AccountItem.itemType stores these ordinals, so reordering the constants changes what stored
	 * values mean.
	 */
	public enum ItemType {
		ItemTypeNormal,
		ItemTypeDivider,
		ItemTypeLast
	}
	
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		Button giftButton;
		TextView titleView;
		ImageView iconView;
		View dividerLine;
		View topLine;
		View bottomLine;
		View newBadge;
		TextView versionView;
		ImageView rightIcon;
		RelativeLayout protocolNoteButton;
		View itemView;

		/**
		 * Looks up the row's child views once per holder, so binding needs no findViewById.
		 */
		ItemViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.giftButton = (Button) itemView.findViewById(R.id.button_gift);
			this.titleView = (TextView) itemView.findViewById(R.id.cell_title);
			this.iconView = (ImageView) itemView.findViewById(R.id.cell_icon);
			this.dividerLine = itemView.findViewById(R.id.dividerLine);
			this.topLine = itemView.findViewById(R.id.topLine);
			this.bottomLine = itemView.findViewById(R.id.bottomLine);
			this.newBadge = itemView.findViewById(R.id.cell_new);
			this.versionView = (TextView) itemView.findViewById(R.id.cell_version);
			this.rightIcon = (ImageView) itemView.findViewById(R.id.cell_right);
			this.protocolNoteButton = (RelativeLayout) itemView.findViewById(R.id.protocolNoteButton);
			// Every bind of a non-divider row replaces or clears this listener.
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
				}
			});
		}
	}
	/**
	 * Header rows hold no views, so they stay as inflated.
	 */
	public static class HeaderViewHolder extends RecyclerView.ViewHolder {
		HeaderViewHolder(View itemView) {
			super(itemView);
		}
	}
}
