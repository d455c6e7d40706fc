/*
 * Lists the network protocol choices, one row each with a translated label and a check icon. When
 * LayerVpnSyscall_android__Gen reports automatic mode, the check icon follows that mode; otherwise
 * it follows each ActionItem's selected flag. Tapping a row runs that item's action.
 */
package com.talleren.fastlemon.android_free.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kmgAndroid.kmgString;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.ChooseProtocolActivity;
import com.talleren.fastlemon.android_free.Model.ActionItem;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;

import java.util.List;

public class ChooseProtocolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private final LayoutInflater inflater;
	private final ChooseProtocolActivity activity;
	private List<ActionItem> protocols;
	/**
	 * Read once, from IsSubscribedInfinite, when the adapter is built.
	 */
	private boolean isSubscribed = false;
	
	public ChooseProtocolAdapter(ChooseProtocolActivity activity, List<ActionItem> protocols) {
		this.activity = activity;
		this.protocols = protocols;
		this.inflater = LayoutInflater.from(activity);
		this.isSubscribed = UiProcessApi.IsSubscribedInfinite();
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ProtocolViewHolder(inflater.inflate(R.layout.item_choose_protocol, parent, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof ProtocolViewHolder) {
			((ProtocolViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			((ProtocolViewHolder) holder).nameView.setText(UiProcessApi.KmgTranslate(this.protocols.get(position).label));
			((ProtocolViewHolder) holder).checkIcon.setVisibility(View.GONE);
			// In automatic mode only the "Optimal" row is checked, whatever each item's selected
			// flag says.
			if (LayerVpnSyscall_android__Gen.GetUserSelectedNetworkProtocolAuto()) {
				if (kmgString.IsEqual(protocols.get(position).label, "Optimal")) {
					((ProtocolViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
				}
			} else {
				// In manual mode, the item's selected flag marks the chosen protocol.
				if (this.protocols.get(position).selected) {
					((ProtocolViewHolder) holder).checkIcon.setVisibility(View.VISIBLE);
				}
			}
			
			((ProtocolViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Runs the tapped item's action; this adapter makes no notify call of its own.
					protocols.get(position).action.run();
				}
			});
		}
	}
	
	@Override
	public int getItemCount() {
		return this.protocols.size();
	}
	
	public static class ProtocolViewHolder extends RecyclerView.ViewHolder {
		View itemView;
		TextView nameView;
		ImageView checkIcon;

		ProtocolViewHolder(View itemView) {
			super(itemView);
			this.itemView = itemView;
			this.nameView = (TextView) itemView.findViewById(R.id.name);
			this.checkIcon = (ImageView) itemView.findViewById(R.id.icon_choose);
			this.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
				}
			});
		}
	}
}
