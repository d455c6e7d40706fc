/*
 * Drives the native core through the app's own classes under Robolectric. It covers first init and
 * its error texts for a missing or malformed server list, and the server names shown for each user
 * type. It also covers settings kept in the kmgKvdb preferences, coloured split texts, the events
 * log, and a full connect and disconnect cycle. The server list path is the system property
 * gojni.serverList, which a test may change only inside try/finally. The connect tests register
 * callbacks with listen(), start the engine, then pump the main looper with ScreensTest.pumpUntil
 * until an expected status shows up.
 */
package com.talleren.fastlemon.android_free;

import static com.talleren.fastlemon.android_free.ScreensTest.pumpUntil;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.m59wd8m4dzzn.dpn.R;
import com.talleren.fastlemon.android_free.Adapter.ChooseServerAdapter;
import com.talleren.fastlemon.android_free.View.HtmlUtils;
import com.talleren.fastlemon.android_free.View.WaitDialog;

import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscallActivity;
import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscallAndroidService;
import github.com.bronze1man.kmg.kmgVpnV2.LayerVpnSyscall_android__Gen;
import github.com.bronze1man.kmg.kmgVpnV2.UiInterfaceAndroid;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowVpnService;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * The native core stand-in (stubs/gojni) as the app's own classes reach it: init, server lists, the
 * key-value state, split texts, the events log and the connect engine with its Java callbacks.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeCoreTest {
    /**
     * The Robolectric application; its files dir holds events.log and its data dir holds
     * shared_prefs, both read back by the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initReadsTheShippedListAndReportsABadOne() throws Exception {
        // With the shipped list, init reports no error text; the failing cases below compare their
        // whole error string exactly.
        assertEquals("", UiProcessApi.InitStep1__NotAllowedInMainThread());
        String shipped = System.getProperty("gojni.serverList");
        // A one-line file that the core must reject; the expected error names the file path and
        // the 1-based line number.
        File bad = new File(app.getFilesDir(), "bad.txt");
        Files.write(bad.toPath(), "Japan|Premium|Japan\n".getBytes());
        try {
            // A path that does not exist; the error is the path followed by the operating system's
            // message.
            System.setProperty("gojni.serverList", shipped + ".missing");
            assertEquals("server list " + shipped + ".missing: No such file or directory", UiProcessApi.InitStep1__NotAllowedInMainThread());
            System.setProperty("gojni.serverList", bad.getPath());
            assertEquals("server list " + bad + " line 1: malformed", UiProcessApi.InitStep1__NotAllowedInMainThread());
        } finally {
            // Restored in finally so that later tests in the same JVM, which read the property,
            // see the shipped list again.
            System.setProperty("gojni.serverList", shipped);
        }
    }

    /**
     * Reads every item the adapter holds, not just the laid-out children: it creates and binds a
     * fresh holder for each position and reads its R.id.name text. With no adapter set yet, the
     * list comes back empty, so pumpUntil keeps polling instead of failing.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        ChooseServerAdapter adapter = (ChooseServerAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Every row is created with view type 0.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            names.add(((TextView) row.itemView.findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void theNameListFollowsTheUserType() throws Exception {
        ChooseServerActivity page = Robolectric.buildActivity(ChooseServerActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.listView);
        // The list fills in after the page opens, so it is polled for up to 10 s; the free names
        // come first.
        pumpUntil(() -> names(list).equals(asList("Optimal Location", "the USA", "Germany", "Singapore")), 10000);
        // Tapping the premium tab swaps the list, and the core records the choice, read back below
        // as "ChoosedPremium".
        page.findViewById(R.id.rl_premium).performClick();
        pumpUntil(() -> names(list).equals(asList("US-West", "the UK", "Japan", "Canada")), 10000);
        assertEquals("ChoosedPremium", UiProcessApi.GetUserChoosedServerType());
    }

    @Test
    public void aSettingOutlivesTheAppAndIsReadFromTheStore() throws Exception {
        // Both setters write into the kmgKvdb preferences, which is the file read on the next
        // line.
        LayerVpnSyscall_android__Gen.SetUserSelectedNetworkProtocolAuto(false);
        LayerVpnSyscall_android__Gen.SetSelectedVpnNetworkProtocol("VpnNetworkProtocolTls");
        // What the next start finds: the store's file on disk.
        String kept = new String(Files.readAllBytes(new File(app.getDataDir(), "shared_prefs/kmgKvdb.xml").toPath()));
        // The whole file is the failure message, so a miss shows what was actually stored.
        assertTrue(kept, kept.contains("<string name=\"VpnNetworkProtocol\">VpnNetworkProtocolTls</string>"));
        // A value left by an earlier run is what the core reports: it keeps no copy of its own.
        app.getSharedPreferences("kmgKvdb", 0).edit().putString("VpnNetworkProtocol", "VpnNetworkProtocolFtp").commit();
        // The serialized form is "Protocol=<value>;Auto=<flag>"; Auto=false comes from the first
        // setter, and the protocol comes from the value written straight into the store.
        assertEquals("Protocol=VpnNetworkProtocolFtp;Auto=false", LayerVpnSyscall_android__Gen.GetVpnConfigSerializeString());
    }

    @Test
    public void splitTextsGetTheirMiddleColouredOrCounted() {
        // The quoted middle, “OK” with its quote marks, goes inside a font tag; the text on either
        // side is kept as it was.
        assertEquals("Tap <font color='#E56A6B'>“OK”</font> to start!", HtmlUtils.applyColor("Tap “OK” to start!", "#E56A6B"));
        // The count in the text (5) is replaced by the given one (3) at 48px, and the unit "s"
        // after it is coloured in a tag of its own.
        assertEquals("Please give us <font size='48px' color='#ED6273'>3</font><font color='#ED6273'>s</font> to load ads...",
                WaitDialog.buildCountdownText("Please give us 5s to load ads...", "3", "#ED6273"));
        // With no quoted middle, the whole text is kept and an empty font tag is appended after
        // it.
        assertEquals("Hello<font color='#fff'></font>", HtmlUtils.applyColor("Hello", "#fff"));
    }

    @Test
    public void eventsAreLoggedOneLineEach() throws Exception {
        // Opening, pausing and stopping the page writes four events, in this order.
        Robolectric.buildActivity(ChooseServerActivity.class).setup().pause().stop();
        List<String> events = new ArrayList<>();
        for (String line : Files.readAllLines(new File(app.getFilesDir(), "events.log").toPath())) {
            // Everything up to and including the first tab is dropped. For a line with no tab,
            // indexOf gives -1, so the whole line is kept.
            events.add(line.substring(line.indexOf('\t') + 1));
        }
        assertEquals(asList("flsv5Add2\tUiOpenPage\tChooseServerPage", "flsv5Add1\tOpenApp", "goForOcBecomeActivity",
                "goForOcBecomeInactivity"), events);
    }

    /** Records the engine's callbacks; a pre-connect event is let through at once, as the main screen does after its ad. */
    private static List<String> listen() {
        // Synchronized because the engine's callbacks may arrive off the test thread while the
        // test reads the list.
        List<String> seen = Collections.synchronizedList(new ArrayList<>());
        // Each call replaces the callback object, so every test gets a fresh list.
        UiInterfaceAndroid.Init(new UiInterfaceAndroid.ConnectRequestInterface() {
            public void OnError(String errMsg) { seen.add("error " + errMsg); }
            public void OnStatusChange(String status) { seen.add(status); }
            // The message is recorded before OnPreEventStop is called, so it always comes before
            // the status that follows the release.
            public void OnPreConnect(String msg) { seen.add(msg); UiInterfaceAndroid.OnPreEventStop(); }
        });
        return seen;
    }

    @Test
    public void connectReachesConnectedThroughTheJavaSide() throws Exception {
        // A null prepare result means the VPN permission counts as already granted.
        ShadowVpnService.setPrepareResult(null);
        List<String> seen = listen();
        UiInterfaceAndroid.Connect();
        // The first attempt ends in DisConnected because no VPN service is running yet.
        pumpUntil(() -> seen.contains("DisConnected"), 10000);
        // Without its service the Java side can't connect yet: it opens the permission page, which starts it.
        Intent permission = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(LayerVpnSyscallActivity.class, permission).create();
        // The service intent comes from the permission activity, which started it on create.
        ServiceController<LayerVpnSyscallAndroidService> service = Robolectric.buildService(LayerVpnSyscallAndroidService.class, shadowOf(app).getNextStartedService());
        try {
            // Flags 0 and startId 1; starting the service sets off the second connect attempt.
            service.create().startCommand(0, 1);
            pumpUntil(() -> seen.contains("Connected"), 10000);
            // Two rounds of Connecting and OnPreConnectAsSingle: the first ends DisConnected, the
            // second ends Connected.
            assertEquals(asList("Connecting", "OnPreConnectAsSingle", "DisConnected", "Connecting", "OnPreConnectAsSingle", "Connected"), seen);
            assertEquals("127.0.0.2", UiProcessApi.GetConnectedIpString());
            UiInterfaceAndroid.DisConnect();
            // subList(6) skips the six earlier entries. Both statuses are present without pumping,
            // so DisConnect delivers them before it returns.
            assertEquals(asList("DisConnecting", "DisConnected"), seen.subList(6, seen.size()));
            assertEquals("DisConnected", UiInterfaceAndroid.GetCurrentStatus());
        } finally {
            // Destroyed in finally so that a running service never carries over into another test.
            service.destroy();
        }
    }

    @Test
    public void tcpToAClosedPortEndsInAnError() throws Exception {
        // Permission granted, protocol fixed to TCP instead of auto, and the server set by name
        // before the connect starts.
        ShadowVpnService.setPrepareResult(null);
        LayerVpnSyscall_android__Gen.SetUserSelectedNetworkProtocolAuto(false);
        LayerVpnSyscall_android__Gen.SetSelectedVpnNetworkProtocol("VpnNetworkProtocolTcp");
        UiProcessApi.goForOcChooseServerSetName("Japan");
        List<String> seen = listen();
        // Built with no intent; starting the service alone begins the connect.
        ServiceController<LayerVpnSyscallAndroidService> service = Robolectric.buildService(LayerVpnSyscallAndroidService.class);
        try {
            service.create().startCommand(0, 1);
            pumpUntil(() -> seen.contains("DisConnected"), 10000);
            assertEquals(asList("Connecting", "OnPreConnectAsSingle"), seen.subList(0, 2));
            // The third entry is the OnError text; the regex accepts any address and system
            // wording around "Connection refused".
            assertTrue(seen.get(2), seen.get(2).matches("error dial tcp failed: .*Connection refused.*"));
            assertEquals("DisConnected", seen.get(3));
            // The server address is recorded even though the dial failed.
            assertEquals("127.0.0.8", UiInterfaceAndroid.GetLastServerIpString());
        } finally {
            service.destroy();
        }
    }
}
