package vpndevice;

import android.net.VpnService;

import java.net.DatagramSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Stands in for the phone's VPN device behind VpnService: it accepts protect(DatagramSocket), which
 * the JVM can't do (Robolectric's own shadow accepts protect(Socket)). VpnService.prepare stays
 * Robolectric's: a consent intent until a test sets it to null.
 */
@Implements(VpnService.class)
public class ShadowVpnDevice extends ShadowVpnService {
    /**
     * This always returns true and leaves the socket as it is, while Android's protect routes the
     * socket outside the VPN and can return false.
     */
    @Implementation
    protected boolean protect(DatagramSocket socket) {
        return true;
    }
}
