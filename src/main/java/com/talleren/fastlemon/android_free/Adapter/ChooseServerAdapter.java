/*
 * Lists the servers, each with a name, an icon, and lock, crown and chosen markers. Which markers
 * show, and what a tap does, depend on the server type UiProcessApi says the user picked and on
 * whether the user has an infinite subscription, which is read once when the adapter is built.
 * Rows under a free-type choice, or under a premium choice with that subscription, run the item's
 * onClick. Premium rows without it open PremiumActivityV2 instead. The chosen row's icon gets the
 * transition name "onChoosedServerName".
 */
package com.talleren.fastlemon.android_free.Adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kmgAndroid.kmgString;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.ChooseServerActivity;
import com.talleren.fastlemon.android_free.DeviceUtils;
import com.talleren.fastlemon.android_free.Model.IconItem;
import com.talleren.fastlemon.android_free.PremiumActivityV2;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.List;

public class ChooseServerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final LayoutInflater inflater;
	private final ChooseServerActivity activity;
    private List<IconItem> servers;
	/**
	 * Fixed at construction, so a change in subscription shows only in a newly built adapter.
	 */
	private boolean isSubscribed = false;

	public ChooseServerAdapter(ChooseServerActivity activity, List<IconItem> servers) {
		this.activity = activity;
		this.servers = servers;
		this.inflater = LayoutInflater.from(activity);
		isSubscribed = UiProcessApi.IsSubscribedInfinite();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ServerViewHolder(inflater.inflate(R.layout.item_choose_server, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ServerViewHolder) {
			((ServerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			((ServerViewHolder) holder).nameView.setText(UiProcessApi.KmgTranslate(this.servers.get(position).text));
			((ServerViewHolder) holder).iconView.setImageDrawable(this.servers.get(position).icon);
			((ServerViewHolder) holder).lockIcon.setVisibility(View.VISIBLE);
			((ServerViewHolder) holder).chosenIcon.setVisibility(View.GONE);
			((ServerViewHolder) holder).crownIcon.setVisibility(View.GONE);
			// Clears any transition name a recycled holder kept, so it does not stay on a row that
			// is no longer chosen.
			if (DeviceUtils.supportsTransitionName()){
				((ServerViewHolder) holder).iconView.setTransitionName("");
			}
			// 用户选择了免费服务器或尚未选择
			if (kmgString.IsEqual(UiProcessApi.GetUserChoosedServerType(), "ChoosedFree")
					|| kmgString.IsEqual(UiProcessApi.GetUserChoosedServerType(), "")) {
				((ServerViewHolder) holder).lockIcon.setVisibility(View.GONE);
				// The check mark needs both the current choose-server type "Free" and the item's
				// selected flag.
				if (kmgString.IsEqual(UiProcessApi.goForOcChooseServerGetType(), "Free")
						&& this.servers.get(position).selected
						) {
					((ServerViewHolder) holder).chosenIcon.setVisibility(View.VISIBLE);
					if (DeviceUtils.supportsTransitionName()){
						((ServerViewHolder) holder).iconView.setTransitionName("onChoosedServerName");
					}
				}
				((ServerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						servers.get(position).onClick.run();
					}
				});
				
			} else {
				((ServerViewHolder) holder).crownIcon.setVisibility(View.VISIBLE);
				if (isSubscribed) {
					((ServerViewHolder) holder).lockIcon.setVisibility(View.GONE);
					// Same as the free branch, but with the "Premium" type.
					if (kmgString.IsEqual(UiProcessApi.goForOcChooseServerGetType(), "Premium")
							&& this.servers.get(position).selected) {
						((ServerViewHolder) holder).chosenIcon.setVisibility(View.VISIBLE);
						if (DeviceUtils.supportsTransitionName()){
							((ServerViewHolder) holder).iconView.setTransitionName("onChoosedServerName");
						}
					}
					((ServerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							servers.get(position).onClick.run();
						}
					});
				} else {
					((ServerViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Calls UiProcessApi.EnterSubscriptionPageByChooseServer, then opens
							// PremiumActivityV2; request code 3 returns its result to
							// ChooseServerActivity's onActivityResult.
							UiProcessApi.EnterSubscriptionPageByChooseServer();
							Intent intent = new Intent(activity, PremiumActivityV2.class);
							activity.startActivityForResult(intent, 3);
						}
					});
				}
			}
		}
	}

    @Override
    public int getItemCount() {
		return this.servers.size();
	}

	public static class ServerViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		ImageView iconView;
		TextView nameView;
		ImageView chosenIcon;
		ImageView lockIcon;
		ImageView crownIcon;

		ServerViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			// The icon id comes from the io.intercom.android R class, not from the app's own R.
			this.iconView = (ImageView) itemView.findViewById(io.intercom.android.R.id.icon);
			this.nameView = (TextView) itemView.findViewById(R.id.name);
			this.chosenIcon = (ImageView) itemView.findViewById(R.id.icon_choose);
			this.lockIcon = (ImageView) itemView.findViewById(R.id.icon_lock);
			this.crownIcon = (ImageView) itemView.findViewById(R.id.icon_crown);
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}
}
