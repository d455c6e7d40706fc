/*
 * Public facade for the VPN layer. Init registers a ConnectRequestInterface with
 * LayerVpnSyscallAndroidService, and the remaining methods forward straight to the native bindings
 * in LayerVpnSyscall_android__Gen without adding logic of their own. The class also holds the
 * status and pre-event names as string constants.
 */
package github.com.bronze1man.kmg.kmgVpnV2;

final public class UiInterfaceAndroid {

    /**
     * Listener handed to LayerVpnSyscallAndroidService.Init; each method receives a single string.
     */
    public interface ConnectRequestInterface {
        void OnError(String errMsg);
        void OnStatusChange(String status);
        void OnPreConnect(String msg);
    }

    public static void Init(ConnectRequestInterface request) {
        LayerVpnSyscallAndroidService.Init(request);
    }

    /**
     * Registers a listener whose three callbacks ignore their message.
     */
    public static void InitEmpty(){
        LayerVpnSyscallAndroidService.Init(new ConnectRequestInterface() {
            @Override
            public void OnError(String errMsg) {

            }

            @Override
            public void OnStatusChange(String status) {

            }

            @Override
            public void OnPreConnect(String msg) {

            }
        });
    }

    public static void Connect() {
        LayerVpnSyscall_android__Gen.Connect();
    }

    public static void DisConnect() {
        LayerVpnSyscall_android__Gen.DisConnect();
    }

    public static void ToggleConnect() {
        LayerVpnSyscall_android__Gen.ToggleConnect();
    }

    public static void Reconnect() {
        LayerVpnSyscall_android__Gen.Reconnect();
    }

    /**
     * Returns GetUptimeDurationInt unchanged; no unit conversion happens here.
     */
    public static long GetUptimeSecond() {
        return LayerVpnSyscall_android__Gen.GetUptimeDurationInt();
    }

    public static String GetCurrentStatus() {
        return LayerVpnSyscall_android__Gen.GetCurrentStatusAndroid();
    }

    public static String GetLastServerIpString(){
        return LayerVpnSyscall_android__Gen.GetLastServerIpString();
    }

    public static void OnPreEventStop(){
        LayerVpnSyscall_android__Gen.kmgVpnV2JavaPreEventStop();
    }

    public static void OnPreEventSetErrorMsg(String errMsg){
        LayerVpnSyscall_android__Gen.kmgVpnV2JavaOnPreEventSetErrorMsg(errMsg);
    }

    /**
     * Plain string constants. Compare them with equals, because values such as GetCurrentStatus
     * come back through readString and are not the same instances.
     */
    public final static String Connecting="Connecting";
    public final static String Connected="Connected";
    public final static String DisConnecting="DisConnecting";
    public final static String DisConnected="DisConnected";

    public final static String OnPreConnectAsSingle="OnPreConnectAsSingle";

    public final static String OnPreConnectInReconnect="OnPreConnectInReconnect";

    public final static String OnPreDisconnectAsSingle="OnPreDisconnectAsSingle";

    public final static String OnPreDisconnectInReconnect="OnPreDisconnectInReconnect";
}
