/*
 * Lists VPN server locations with flags, marks the current and unlocked ones, and saves the user's
 * choice. loadServers fetches the name list and unlocked areas on a background thread.
 * buildServers turns them into IconItem rows, and a posted main-thread task swaps them in and
 * rebinds the RecyclerView. The list reloads when the subscription page returns with request code
 * 3 and RESULT_OK, when any result arrives for request code 4, and on each free or premium segment
 * tap. Choosing a row stores the server type and name through UiProcessApi, sets RESULT_OK and
 * closes the page.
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
import com.talleren.fastlemon.android_free.Adapter.ChooseServerAdapter;
import com.talleren.fastlemon.android_free.Model.CountryName;
import com.talleren.fastlemon.android_free.Model.IconItem;
import com.talleren.fastlemon.android_free.View.DensityUtil;
import com.talleren.fastlemon.android_free.View.XSegmentedView;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseServerActivity extends BaseActivity implements XSegmentedView.SegmentListener {

    private RecyclerView serverList;
    private List<IconItem> servers;
    /**
     * Set by the background load just before buildServers runs; each row reads it to decide
     * whether its server is unlocked.
     */
    String[] unlockedAreas;

    private long lastClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_server);

        loadServers();
        UiProcessApi.flsv5Add2("UiOpenPage", "ChooseServerPage");

        lastClickTime = SystemClock.elapsedRealtime();
        findViewById(R.id.rl_button_access).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiProcessApi.EnterSubscriptionPageByChooseServerButtom();
                Intent enterSubscriptionPage = new Intent(ChooseServerActivity.this, PremiumActivityV2.class);
                // Request code 3 is matched in onActivityResult, where only RESULT_OK leads to a
                // reload.
                startActivityForResult(enterSubscriptionPage, 3);
            }
        });
        ((XSegmentedView)findViewById(R.id.xsv_segmented_controller)).setOnSegmentedClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 3 reloads only on success; code 4 reloads whatever the result.
        if(requestCode == 3 && resultCode == RESULT_OK){
            loadServers();
        }

        if(requestCode == 4) {
            loadServers();
        }
    }

    private void refreshList() {
        ((TextView) findViewById(R.id.navigation_title)).setText(UiProcessApi.KmgTranslate("Choose Location"));
        if (isLeftTextPadded() && !getResources().getBoolean(R.bool.isTablet))
            ((TextView) findViewById(R.id.xtv_left_text)).setText("  ");

        findViewById(R.id.navigation_title)
                .setVisibility(View.VISIBLE);
        findViewById(R.id.navigation_logo).setVisibility(View.GONE);

        // Set up the list view
        serverList = (RecyclerView) findViewById(R.id.listView);
        if (supportsElevation())
            serverList.setElevation(DensityUtil.dpToPx(this, 1.0F));
        serverList.setLayoutManager(new LinearLayoutManager(this));

        ChooseServerAdapter csa = new ChooseServerAdapter(this,
                servers);
        serverList.setAdapter(csa);
    }

    private void loadServers() {
        // Emptying this does not clear the screen, because the current adapter keeps its own list
        // until the posted refresh installs a new one.
        servers = new ArrayList<>();

        kmgThread.RunOnAsyncThread(new Runnable() {
            @Override
            public void run() {
                try {
                    UiProcessApi.ServerNameListResponse response = UiProcessApi
                            .goForOcChooseServerGetNameList();
                    // A non-empty current field is treated as an error message: it is thrown and
                    // only printed, so the shown list stays as it was and unlockedAreas is not
                    // updated.
                    if (!kmgString.isNullOrEmpty(response.current)) {
                        throw new Exception(response.current);
                    }
                    unlockedAreas = UiProcessApi.GetUnlockAreaList();

                    buildServers(response.names);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void buildServers(String[] serverNames){
        // Filled here off the main thread, and handed to the page only in the posted refresh, so
        // a list still being built by another load is never shown.
        final List<IconItem> built = new ArrayList<>();

        for (final String serverName : serverNames) {
            // When the lookup yields Other, the raw server name is stored on it so the row can
            // still show that name.
            CountryName country = CountryName.GetByName(serverName);
            if(country.toString() == CountryName.Other.toString()){
                country.SetCountryName(serverName);
            }
            // Each row gets a label, a flag drawable from the country icon, a current flag from
            // comparing with the stored server name, and an unlocked flag from membership in
            // unlockedAreas.
            built.add(new IconItem(
                    country.CountryCode() == "the USA"
                            ? serverName
                            : country.CountryCode(),
                    getResources().getDrawable(
                            country.countryIcon()
                    ),
                    kmgString.IsEqual(serverName, UiProcessApi
                            .goForOcChooseServerGetName()), Arrays
                    .asList(unlockedAreas).contains(serverName), new Runnable() {
                @Override
                public void run() {
                    // Same 500 ms debounce as the protocol page, on the same static field, so a
                    // tap here within 500 ms of an accepted tap on either page is ignored.
                    if ((SystemClock.elapsedRealtime() - FastLemonApplication.lastChooseClickTime) >= 500) {
                        FastLemonApplication.lastChooseClickTime = SystemClock.elapsedRealtime();
                        // The stored type follows GetUserChoosedServerType: "ChoosedPremium" maps
                        // to "Premium" and any other value maps to "Free".
                        if (kmgString.IsEqual(UiProcessApi.GetUserChoosedServerType(),
                                "ChoosedPremium")) {
                            UiProcessApi.goForOcChooseServerSetType("Premium");
                        } else {
                            UiProcessApi.goForOcChooseServerSetType("Free");
                        }
                        // The name is saved after the type, and both are saved before the result
                        // is set and the page closes.
                        UiProcessApi.goForOcChooseServerSetName(serverName);

                        setResult(RESULT_OK);
                        finish();
                    }
                }
            }));
        }

        kmgThread.RunOnMainThread(new Runnable() {
            @Override
            public void run() {
                servers = built;
                refreshList();
            }
        });
    }

    public void Back(View view) {
        onBackPressed();
    }

    @Override
    public void onSegmentClick(int segmentId) {
        // Both segments only reload; the type saved for a chosen row is read from UiProcessApi at
        // tap time, not taken from the segment id.
        switch (segmentId){
            case R.id.rl_free:
                kmgLog.Log("do choose free");
                loadServers();
                break;
            case R.id.rl_premium:
                kmgLog.Log("do choose premium");
                loadServers();
                break;
        }
    }
}
