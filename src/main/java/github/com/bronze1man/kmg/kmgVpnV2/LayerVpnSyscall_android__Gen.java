/*
 * Two-way binding between Java and native VPN code over GoBuffer. Public wrappers allocate a
 * buffer, write their arguments, call a matching private native method, read any result back from
 * the same buffer and then free it. The private non-native kmgGaoc_java_ handlers run the other
 * way: they read arguments from the passed buffer in a fixed order and call
 * LayerVpnSyscallAndroidService. When the call returns a value, they reset the buffer and write
 * the result into it. The static initializer calls GoBuffer.init() once, when the class is loaded,
 * before any of these methods can run.
 */
package github.com.bronze1man.kmg.kmgVpnV2;

import velsaTia.GoBuffer;

/*
Generate file,Don't modify this file.
*/
final public class LayerVpnSyscall_android__Gen{
    /**
     * Result returned by the EstablishTun and ProtectDialer handlers; _kmgGaoc_Marshal_FdAndError
     * writes Fd first and then Error.
     */
    public static class FdAndError {
        public long Fd;
        public String Error;
    }
    /**
     * Native entry points that take no buffer and return nothing; UiInterfaceAndroid forwards its
     * connection commands straight to them.
     */
    public static native void Connect();
    public static native void DisConnect();
    public static native void Reconnect();
    public static native void ToggleConnect();
    static{
        GoBuffer.init();
    }

        
    public static void kmgVpnV2JavaOnPreEventSetErrorMsg(String msg){
        GoBuffer __in=new GoBuffer();
        __in.writeString(msg);
 
        kmgGaoc_java_kmgVpnV2JavaOnPreEventSetErrorMsg(__in);
        __in.free();


    }

    
    public static String GetCurrentStatusAndroid(){
        GoBuffer __in=new GoBuffer();
 
        kmgGaoc_java_GetCurrentStatusAndroid(__in);
        // The native call leaves its result in the same buffer, so the string must be read from
        // __in before the buffer is freed.
        String ret0=__in.readString();

        __in.free();

        return ret0;
    }

    
    public static String GetVpnConfigSerializeString(){
        GoBuffer __in=new GoBuffer();
 
        kmgGaoc_java_GetVpnConfigSerializeString(__in);
        String ret0=__in.readString();

        __in.free();

        return ret0;
    }

    
    public static void SetVpnConfigFromSerialzeString(String in){
        GoBuffer __in=new GoBuffer();
        __in.writeString(in);
 
        kmgGaoc_java_SetVpnConfigFromSerialzeString(__in);
        __in.free();


    }

    
    public static long GetUptimeDurationInt(){
        GoBuffer __in=new GoBuffer();
 
        kmgGaoc_java_GetUptimeDurationInt(__in);
        // The value is read with readInt and returned unchanged as a long.
        long ret0=__in.readInt();

        __in.free();

        return ret0;
    }

    
    public static void SetSelectedVpnNetworkProtocol(String p){
        GoBuffer __in=new GoBuffer();
        __in.writeString(p);
 
        kmgGaoc_java_SetSelectedVpnNetworkProtocol(__in);
        __in.free();


    }

    
    public static String GetLastServerIpString(){
        GoBuffer __in=new GoBuffer();
 
        kmgGaoc_java_GetLastServerIpString(__in);
        String ret0=__in.readString();

        __in.free();

        return ret0;
    }

    
    public static String GetSelectedVpnNetworkProtocol(){
        GoBuffer __in=new GoBuffer();
 
        kmgGaoc_java_GetSelectedVpnNetworkProtocol(__in);
        String ret0=__in.readString();

        __in.free();

        return ret0;
    }

    
    public static void SetUserSelectedNetworkProtocolAuto(boolean in){
        GoBuffer __in=new GoBuffer();
        __in.writeBool(in);
 
        kmgGaoc_java_SetUserSelectedNetworkProtocolAuto(__in);
        __in.free();


    }

    
    public static boolean GetUserSelectedNetworkProtocolAuto(){
        GoBuffer __in=new GoBuffer();
 
        kmgGaoc_java_GetUserSelectedNetworkProtocolAuto(__in);
        boolean ret0=__in.readBool();

        __in.free();

        return ret0;
    }

    
    private static native void kmgGaoc_java_kmgVpnV2JavaOnPreEventSetErrorMsg(GoBuffer in);
    
    /**
     * Unlike the other native calls here, this one takes no buffer and returns nothing.
     */
    public static native void kmgVpnV2JavaPreEventStop();

    
    private static native void kmgGaoc_java_GetCurrentStatusAndroid(GoBuffer in);
    
    private static native void kmgGaoc_java_GetVpnConfigSerializeString(GoBuffer in);
    
    private static native void kmgGaoc_java_SetVpnConfigFromSerialzeString(GoBuffer in);
    
    private static native void kmgGaoc_java_GetUptimeDurationInt(GoBuffer in);
    
    private static native void kmgGaoc_java_SetSelectedVpnNetworkProtocol(GoBuffer in);
    
    private static native void kmgGaoc_java_GetLastServerIpString(GoBuffer in);
    
    private static native void kmgGaoc_java_GetSelectedVpnNetworkProtocol(GoBuffer in);
    
    private static native void kmgGaoc_java_SetUserSelectedNetworkProtocolAuto(GoBuffer in);
    
    private static native void kmgGaoc_java_GetUserSelectedNetworkProtocolAuto(GoBuffer in);
    

    /**
     * Reads an int and then a string, in that order, passes them to kmgVpnV2JavaEstablishTun, then
     * rewrites the buffer with the returned FdAndError.
     */
    private static void kmgGaoc_java_kmgVpnV2JavaEstablishTun(GoBuffer in) {
        FdAndError ret0 = LayerVpnSyscallAndroidService.kmgVpnV2JavaEstablishTun(
            in.readInt(),
            in.readString()
        );

        in.ResetToWrite();
        _kmgGaoc_Marshal_FdAndError(in,ret0);
    }

    /**
     * Arguments come off the buffer as string, byte slice, byte slice, int; Java evaluates the
     * reads left to right, so the writer must put them in exactly that order.
     */
    private static void kmgGaoc_java_kmgVpnV2JavaProtectDialer(GoBuffer in) {
        FdAndError ret0 = LayerVpnSyscallAndroidService.kmgVpnV2JavaProtectDialer(
            in.readString(),
            in.readByteSlice(),
            in.readByteSlice(),
            in.readInt()
        );

        in.ResetToWrite();
        _kmgGaoc_Marshal_FdAndError(in,ret0);
    }

    private static void kmgGaoc_java_kmgVpnV2JavaCanConnectAndInit(GoBuffer in) {
        String ret0 = LayerVpnSyscallAndroidService.kmgVpnV2JavaCanConnectAndInit();

        in.ResetToWrite();
        in.writeString(ret0);
    }

    /**
     * Handlers with no return value only read their argument; the buffer is neither reset nor
     * written.
     */
    private static void kmgGaoc_java_kmgVpnV2JavaOnError(GoBuffer in) {
        LayerVpnSyscallAndroidService.kmgVpnV2JavaOnError(
            in.readString()
        );

    }

    private static void kmgGaoc_java_kmgVpnV2JavaOnStatusChange(GoBuffer in) {
        LayerVpnSyscallAndroidService.kmgVpnV2JavaOnStatusChange(
            in.readString()
        );

    }

    private static void kmgGaoc_java_kmgVpnV2JavaOnPreConnect(GoBuffer in) {
        LayerVpnSyscallAndroidService.kmgVpnV2JavaOnPreConnect(
            in.readString()
        );

    }



    /**
     * Writes Fd with writeInt and then Error with writeString; a null out throws
     * NullPointerException at the first field access.
     */
    private static void _kmgGaoc_Marshal_FdAndError(GoBuffer in, FdAndError out) {
        in.writeInt(out.Fd);
        in.writeString(out.Error);
    }

}
