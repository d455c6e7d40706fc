/*
 * Marks the user's current VPN network protocol in a list of eight rows: each time the dialog is
 * shown it clears every row's background and grays the one matching the values read from
 * LayerVpnSyscall_android__Gen. The layout comes from whoever calls the protected constructor, and
 * the activity is kept for the finishing check and color lookups.
 */
package com.talleren.fastlemon.android_free.View;

import android.app.Activity;
import android.graphics.Color;

import com.kmgAndroid.kmgString;
import com.app.dpn.R;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;

public class ProtocolDialog extends BaseDialog {
    private Activity activity;

    /**
     * Grays exactly one row and clears the others. Auto overrides any stored protocol, and an
     * unrecognised protocol name also falls back to the auto row.
     */
    private void highlightSelectedProtocol(){
        // Each of these ids must exist in the layout given to the constructor, since the lookup
        // result is used without a null check.
        for (int row : new int[]{R.id.auto, R.id.normal, R.id.tcp, R.id.tls, R.id.http, R.id.PretendedTls, R.id.Ftp, R.id.Smtp}) {
            findViewById(row).setBackgroundColor(Color.TRANSPARENT);
        }
        if ( LayerVpnSyscall_android__Gen.GetUserSelectedNetworkProtocolAuto() ){
            findViewById(R.id.auto).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolUdp") ){
            findViewById(R.id.normal).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolTcp") ){
            findViewById(R.id.tcp).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolTls") ){
            findViewById(R.id.tls).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolHttp") ){
            findViewById(R.id.http).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolPretendedTls") ){
            findViewById(R.id.PretendedTls).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolFtp") ){
            findViewById(R.id.Ftp).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else if ( kmgString.IsEqual(LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol(), "VpnNetworkProtocolSmtp") ){
            findViewById(R.id.Smtp).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
        else{
            //this is default
            findViewById(R.id.auto).setBackgroundColor(activity.getResources().getColor(R.color.common_gray));
        }
    }

    @Override
    public void show() {
        // Nothing is shown or highlighted for a finishing activity.
        if ( activity.isFinishing() ) { return; }
        super.show();
        // Every row is cleared first, so only the current selection is gray.
        highlightSelectedProtocol();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The activity is stored after the base constructor so show() can check it and read
     * R.color.common_gray through its resources.
     */
    protected ProtocolDialog(Activity activity, int layoutResId) {
        super(activity, layoutResId);
        this.activity = activity;
    }
}
