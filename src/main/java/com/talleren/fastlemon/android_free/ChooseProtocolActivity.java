/*
 * Lists the VPN network protocols as selectable rows and stores the user's pick. loadProtocols
 * passes a fixed list of names to buildProtocols, which checks the row matching the currently
 * selected protocol and attaches a click action to each row. refreshList then binds the rows to
 * the RecyclerView. A click writes the choice through LayerVpnSyscall_android__Gen, returns the
 * protocol name as the UserChooseProtocol extra with RESULT_OK, and finishes the activity.
 */
package com.talleren.fastlemon.android_free;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.kmgAndroid.kmgLog;
import com.kmgAndroid.kmgString;
import com.kmgAndroid.kmgThread;
import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.Adapter.ChooseProtocolAdapter;
import com.talleren.fastlemon.android_free.Model.ActionItem;
import com.talleren.fastlemon.android_free.View.DensityUtil;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;

import java.util.ArrayList;
import java.util.List;

public class ChooseProtocolActivity extends BaseActivity {
    private RecyclerView protocolList;
    private List<ActionItem> protocols;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_protocol);

        loadProtocols();

        // buildProtocols has already asked kmgThread.RunOnMainThread for a refresh, so the list
        // can be bound twice during creation.
        refreshList();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on resume reads the selected protocol again, so the checked row follows a
        // change made while this page was hidden.
        loadProtocols();
    }

    private void refreshList() {
        ((TextView) findViewById(R.id.navigation_title)).setText(UiProcessApi.KmgTranslate("Choose Protocol"));
        if (isLeftTextPadded() && !getResources().getBoolean(R.bool.isTablet))
            ((TextView) findViewById(R.id.xtv_left_text)).setText("  ");

        findViewById(R.id.navigation_title)
                .setVisibility(View.VISIBLE);
        findViewById(R.id.navigation_logo).setVisibility(View.GONE);

        // Set up the list view
        protocolList = (RecyclerView) findViewById(R.id.listView);
        if (supportsElevation())
            protocolList.setElevation(DensityUtil.dpToPx(this, 1.0F));
        protocolList.setLayoutManager(new LinearLayoutManager(this));

        // A new adapter is made on every refresh around whatever list protocols holds at that
        // moment.
        ChooseProtocolAdapter cpa = new ChooseProtocolAdapter(this,
                protocols);
        protocolList.setAdapter(cpa);
    }

    private void loadProtocols() {
        protocols = new ArrayList<>();
        
        buildProtocols(new String[] {
                "VpnNetworkProtocolAuto",
                "VpnNetworkProtocolUdp",
                "VpnNetworkProtocolTcp",
                "VpnNetworkProtocolTls",
                "VpnNetworkProtocolHttp",
                "VpnNetworkProtocolPretendedTls",
                "VpnNetworkProtocolFtp",
                "VpnNetworkProtocolSmtp",
        });
    }

    private void buildProtocols(String[] protocolNames){
        protocols = new ArrayList<>();

        for (final String protocol : protocolNames) {
            // A row is checked only when its raw name equals the stored protocol name; the display
            // label from VpnProtocolTypes plays no part in this match.
            Boolean isSelected = false;
            if (kmgString.IsEqual(protocol, LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol())) {
                isSelected = true;
            }
            protocols.add(new ActionItem(VpnProtocolTypes.getProtocolType(protocol),
                    isSelected, new Runnable() {
                @Override public void run() {
                    kmgLog.Log("------", "selected", protocol);
                    // Debounce shared with the server page through
                    // FastLemonApplication.lastChooseClickTime: a tap 300 ms after the last
                    // accepted one is ignored, while one 500 ms or more after it is accepted and
                    // restarts the window.
                    if ((SystemClock.elapsedRealtime() - FastLemonApplication.lastChooseClickTime) >= 500) {
                        FastLemonApplication.lastChooseClickTime = SystemClock.elapsedRealtime();
                        // The test uses the display label, so a name that maps to "Optimal" turns
                        // auto selection on and leaves the stored protocol unchanged; any other
                        // name turns auto off and stores the raw name.
                        if (kmgString.IsEqual(VpnProtocolTypes.getProtocolType(protocol), "Optimal")) {
                            LayerVpnSyscall_android__Gen.SetUserSelectedNetworkProtocolAuto(true);
                        } else {
                            LayerVpnSyscall_android__Gen.SetUserSelectedNetworkProtocolAuto(false);
                            LayerVpnSyscall_android__Gen.SetSelectedVpnNetworkProtocol(protocol);
                        }
                        Intent intent = new Intent();
                        // The caller gets the raw protocol name, not its display label.
                        intent.putExtra("UserChooseProtocol", protocol);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

            }));
        }


        kmgThread.RunOnMainThread(new Runnable() {
            @Override
            public void run() {
                refreshList();
            }
        });
    }

    public void Back(View view) {
        onBackPressed();
    }

}
