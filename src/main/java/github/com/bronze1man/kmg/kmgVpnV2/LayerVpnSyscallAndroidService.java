/*
 * Links the VPN core to Android. The core asks kmgVpnV2JavaCanConnectAndInit whether it may
 * connect, and ConnectL2 and onActivityResult, called with an activity, obtain consent and start
 * the service, whose onStartCommand makes the core connect again. After that the core builds the
 * tun interface and dials sockets outside it through static methods that reach the service through
 * runningService. It reports back through the kmgVpnV2JavaOn* callbacks to the request stored by
 * Init.
 */
package github.com.bronze1man.kmg.kmgVpnV2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import com.kmgAndroid.kmgContext;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The app's VpnService. It asks for the VPN permission (through LayerVpnSyscallActivity), builds
 * the tun interface and dials protected sockets for the core, which calls the kmgVpnV2Java*
 * methods from its connect thread through LayerVpnSyscall_android__Gen. The descriptors handed
 * back are detached: the core owns and closes them.
 */
public class LayerVpnSyscallAndroidService extends VpnService {
    private static final int prepareRequestCode = 1;
    /**
     * Every kmgVpnV2JavaOn* callback dereferences this, so Init must run before the core reports
     * anything.
     */
    private static volatile UiInterfaceAndroid.ConnectRequestInterface connectRequest;
    /**
     * volatile because the main thread writes it in onStartCommand and onDestroy while the core's
     * connect thread reads it; it is null whenever no service instance is running.
     */
    private static volatile LayerVpnSyscallAndroidService runningService;

    public static void Init(UiInterfaceAndroid.ConnectRequestInterface request) {
        connectRequest = request;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Set before Connect so that the new connection attempt finds a running service.
        runningService = this;
        // Started once the permission is granted: the core connects again, now that it can.
        LayerVpnSyscall_android__Gen.Connect();
        // If the process is killed, the system does not recreate the service, and runningService
        // stays null until the service is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        runningService = null;
        super.onDestroy();
    }

    /**
     * "" when the core may connect. Otherwise LayerVpnSyscallActivity is opened to get the
     * permission and start this service, and the reason is returned.
     */
    public static String kmgVpnV2JavaCanConnectAndInit() {
        Context context = kmgContext.GetAppContext();
        String reason;
        // prepare returns a consent Intent while permission is missing and null once it is
        // granted, so permission is checked before the service.
        if (VpnService.prepare(context) != null) {
            reason = "VPN permission is not granted yet";
        } else if (runningService == null) {
            reason = "VPN service is not started yet";
        } else {
            return "";
        }
        Intent intent = new Intent(context, LayerVpnSyscallActivity.class);
        intent.putExtra("psk", "PSK_PLACEHOLDER");
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return reason;
    }

    /**
     * Returns true when the consent dialog was started, and the activity waits for its result.
     */
    public static boolean ConnectL2(Activity activity) {
        Intent consent = VpnService.prepare(activity);
        if (consent != null) {
            // The system consent dialog answers in the activity's onActivityResult, under
            // prepareRequestCode.
            activity.startActivityForResult(consent, prepareRequestCode);
            return true;
        }
        // Permission is already held, so the service starts at once and false tells the caller
        // there is nothing to wait for.
        activity.startService(new Intent(activity, LayerVpnSyscallAndroidService.class));
        return false;
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            activity.startService(new Intent(activity, LayerVpnSyscallAndroidService.class));
        } else {
            // Refusal reaches the UI through the stored request, so Init must have run.
            kmgVpnV2JavaOnError("VPN permission was refused");
        }
    }

    /**
     * config holds key=value pairs split by ';', for example
     * "Address=10.7.0.2/32;Route=0.0.0.0/0;Dns=10.7.0.1;Session=name".
     */
    public static LayerVpnSyscall_android__Gen.FdAndError kmgVpnV2JavaEstablishTun(long mtu, String config) {
        LayerVpnSyscall_android__Gen.FdAndError ret = new LayerVpnSyscall_android__Gen.FdAndError();
        try {
            // Builder is an inner class of VpnService, so it has to be created from the running
            // instance.
            VpnService.Builder builder = runningService.new Builder();
            // The core passes mtu as a long; it is narrowed to int here.
            builder.setMtu((int) mtu);
            // Pairs apply in order and unknown keys are ignored, so each repeated Address or Route
            // pair adds one more entry.
            for (String pair : config.split(";")) {
                // The limit of 2 keeps any '=' inside the value.
                String[] setting = pair.split("=", 2);
                if (setting[0].equals("Address")) {
                    String[] address = setting[1].split("/");
                    builder.addAddress(address[0], Integer.parseInt(address[1]));
                } else if (setting[0].equals("Route")) {
                    String[] route = setting[1].split("/");
                    builder.addRoute(route[0], Integer.parseInt(route[1]));
                } else if (setting[0].equals("Dns")) {
                    builder.addDnsServer(setting[1]);
                } else if (setting[0].equals("Session")) {
                    builder.setSession(setting[1]);
                }
            }
            // establish returns null when the app is not prepared, and that is reported as Error
            // with no fd.
            ParcelFileDescriptor tun = builder.establish();
            if (tun == null) {
                ret.Error = "VPN interface was not established";
                return ret;
            }
            // After detachFd the ParcelFileDescriptor no longer owns the descriptor, so dropping
            // it here leaves the interface open for the core.
            ret.Fd = tun.detachFd();
        } catch (Exception e) {
            // Any exception, including a malformed config pair or a missing running service, ends
            // here as a text error rather than propagating to the core.
            ret.Error = "VPN interface failed: " + e;
        }
        return ret;
    }

    /**
     * Dials network ("tcp" or "udp") to ip (4 or 16 bytes) and port (2 bytes, big-endian) on a
     * socket kept out of the VPN. The socket object stays open; the core owns the descriptor.
     */
    public static LayerVpnSyscall_android__Gen.FdAndError kmgVpnV2JavaProtectDialer(String network, byte[] ip, byte[] port, long timeoutMs) {
        LayerVpnSyscall_android__Gen.FdAndError ret = new LayerVpnSyscall_android__Gen.FdAndError();
        try {
            // The port arrives as two big-endian bytes, each masked with 0xff because Java bytes
            // are signed: {0x01, 0xBB} gives (1 << 8) | 187 = 443.
            InetSocketAddress address = new InetSocketAddress(InetAddress.getByAddress(ip), ((port[0] & 0xff) << 8) | (port[1] & 0xff));
            if (network.equals("udp")) {
                DatagramSocket socket = new DatagramSocket();
                // protect must succeed before connect so that this socket's traffic bypasses the
                // tunnel; on failure the socket is closed and only the error is returned.
                if (!runningService.protect(socket)) {
                    socket.close();
                    ret.Error = "protect failed";
                    return ret;
                }
                // connect on a DatagramSocket only fixes the peer address; nothing is sent, so no
                // timeout applies.
                socket.connect(address);
                // The ParcelFileDescriptor holds a duplicate of the socket's descriptor, and
                // detachFd hands that duplicate to the core.
                ret.Fd = ParcelFileDescriptor.fromDatagramSocket(socket).detachFd();
            } else {
                Socket socket = new Socket();
                if (!runningService.protect(socket)) {
                    socket.close();
                    ret.Error = "protect failed";
                    return ret;
                }
                // A failed or timed-out connect closes the socket before rethrowing, so the outer
                // catch reports it without leaving it open; a timeoutMs of 0 waits without limit.
                try {
                    socket.connect(address, (int) timeoutMs);
                } catch (Exception e) {
                    socket.close();
                    throw e;
                }
                ret.Fd = ParcelFileDescriptor.fromSocket(socket).detachFd();
            }
        } catch (Exception e) {
            ret.Error = "dial " + network + " failed: " + e;
        }
        return ret;
    }

    public static void kmgVpnV2JavaOnError(String errMsg) {
        // Forwards the error to the request stored by Init.
        connectRequest.OnError(errMsg);
    }

    public static void kmgVpnV2JavaOnStatusChange(String status) {
        connectRequest.OnStatusChange(status);
    }

    public static void kmgVpnV2JavaOnPreConnect(String msg) {
        connectRequest.OnPreConnect(msg);
    }
}
