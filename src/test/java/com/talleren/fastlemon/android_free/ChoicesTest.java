/*
 * Checks the server location page and the protocol page against the values they store in the core,
 * which are read back through UiProcessApi and LayerVpnSyscall_android__Gen. Rows are found by
 * their title text through ScreensTest.row. A settle runs after each tab switch or page build, so
 * the rows exist before a tap. The protocol test also replays the menu's result with the picked
 * intent and reopens the menu to read its subtitle, so the order open, pick, hand back, reopen
 * matters.
 */
package com.talleren.fastlemon.android_free;

import static com.talleren.fastlemon.android_free.ScreensTest.initCore;
import static com.talleren.fastlemon.android_free.ScreensTest.row;
import static com.talleren.fastlemon.android_free.ScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.Model.CountryName;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * Choosing a server location (free rows stored, locked premium rows open the premium page) and a
 * protocol (stored, shown in the menu and handed back through it to the main screen).
 */
@RunWith(RobolectricTestRunner.class)
public class ChoicesTest {

    @Before
    public void setUp() throws InterruptedException {
        initCore();
        // As in a fresh process: no choose tap yet (the field outlives a test, the clock does not).
        FastLemonApplication.lastChooseClickTime = 0;
    }

    private static MoreActivity openMenu() throws InterruptedException {
        // Settles after setup, so the menu rows that callers look up by title are already laid
        // out.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        settle();
        return more;
    }

    private static String protocolSubtitle(MoreActivity more) {
        // The subtitle under the Powerful Unblock row names the current protocol choice. It reads
        // "Optimal" while auto is on, and otherwise the stored protocol's row name, as the
        // assertions below show.
        return ((TextView) row(more, R.id.cell_title, "Powerful Unblock").findViewById(R.id.cell_version)).getText().toString();
    }

    @Test
    public void aFreeRowIsStoredAndALockedOneOpensPremium() throws InterruptedException {
        ChooseServerActivity page = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        // Switching to the premium tab and settling lists its rows; Japan is among the locked
        // ones.
        page.findViewById(R.id.rl_premium).performClick();
        settle();
        row(page, R.id.name, "Japan").performClick();
        // The premium page is started for a result with request code 3. The tap neither closes
        // this page nor changes the stored location, which stays "the Fastest".
        ShadowActivity.IntentForResult premium = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PremiumActivityV2.class.getName(), premium.intent.getComponent().getClassName());
        assertEquals(3, premium.requestCode);
        assertFalse(page.isFinishing());
        assertEquals("the Fastest", UiProcessApi.goForOcChooseServerGetName());

        // A free row stores both the name and the type "Free", then finishes the page with
        // RESULT_OK.
        page.findViewById(R.id.rl_free).performClick();
        settle();
        row(page, R.id.name, "Germany").performClick();
        assertEquals("Germany", UiProcessApi.goForOcChooseServerGetName());
        assertEquals("Free", UiProcessApi.goForOcChooseServerGetType());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

        // Opened again, the page checks the stored row only.
        ChooseServerActivity again = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, row(again, R.id.name, "Germany").findViewById(R.id.icon_choose).getVisibility());
        assertEquals(View.GONE, row(again, R.id.name, "the USA").findViewById(R.id.icon_choose).getVisibility());
        // A location with no flag of its own takes the generic icon, not a neighbour's.
        assertEquals(R.drawable.country_other, CountryName.GetByName("Bulgaria").countryIcon());
    }

    @Test
    public void aChosenProtocolIsStoredShownInTheMenuAndHandedBack() throws InterruptedException {
        MoreActivity more = openMenu();
        assertEquals("Optimal", protocolSubtitle(more));
        row(more, R.id.cell_title, "Powerful Unblock").performClick();
        // The protocol page is built from the intent the menu started for a result, so it gets the
        // same extras the menu sent.
        ShadowActivity.IntentForResult choose = shadowOf(more).getNextStartedActivityForResult();
        ChooseProtocolActivity page = Robolectric.buildActivity(ChooseProtocolActivity.class, choose.intent).setup().get();
        settle();
        row(page, R.id.name, "Type B").performClick();
        // A second tap within 500 ms is dropped.
        row(page, R.id.name, "Type C").performClick();
        // The stored value is still Type B's VpnNetworkProtocolTcp, which shows the Type C tap was
        // ignored. Picking a named type also turns auto off.
        assertEquals("VpnNetworkProtocolTcp", LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol());
        assertFalse(LayerVpnSyscall_android__Gen.GetUserSelectedNetworkProtocolAuto());
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent picked = shadowOf(page).getResultIntent();
        // The result intent carries the protocol value, not the row name, under
        // UserChooseProtocol.
        assertEquals("VpnNetworkProtocolTcp", picked.getStringExtra("UserChooseProtocol"));

        // The menu hands the pick on to the main screen and closes.
        shadowOf(more).receiveResult(choose.intent, Activity.RESULT_OK, picked);
        assertTrue(more.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(more).getResultCode());
        // The menu passes on the row name "Type B" under the same key, not the protocol value it
        // received.
        assertEquals("Type B", shadowOf(more).getResultIntent().getStringExtra("UserChooseProtocol"));
        // A freshly opened menu reads the stored choice back into the subtitle.
        assertEquals("Type B", protocolSubtitle(openMenu()));

        // "Optimal" turns auto on and keeps the stored protocol.
        ChooseProtocolActivity again = Robolectric.buildActivity(ChooseProtocolActivity.class).setup().get();
        settle();
        assertEquals(View.VISIBLE, row(again, R.id.name, "Type B").findViewById(R.id.icon_choose).getVisibility());
        row(again, R.id.name, "Optimal").performClick();
        assertTrue(LayerVpnSyscall_android__Gen.GetUserSelectedNetworkProtocolAuto());
        assertEquals("VpnNetworkProtocolTcp", LayerVpnSyscall_android__Gen.GetSelectedVpnNetworkProtocol());
        // With auto on, the subtitle reverts to Optimal even though tcp stays stored.
        assertEquals("Optimal", protocolSubtitle(openMenu()));
    }
}
