/*
 * Bridges each AndroidDeviceInfo getter onto a GoBuffer. The static block runs GoBuffer.init once,
 * when the class is initialised. Each private method calls its getter, resets the buffer it was
 * given to write mode and writes the result into it as a string.
 */
package github.com.bronze1man.kmg.kmgDeviceInfo;

import velsaTia.GoBuffer;

// 从AndroidDeviceInfo生成
public final class AndroidDeviceInfo__Gen {
    static{
        GoBuffer.init();
    }
    private static void kmgGaoc_java_kmgGetDeviceId(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetDeviceId();
        // The reset comes after the getter runs and before writing, so the buffer that arrived is
        // reused to carry the returned string back.
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_kmgGetTimeZone(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetTimeZone();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_kmgGetLanguage(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetLanguage();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_kmgGetCountryCode(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetCountryCode();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_kmgGetOsVersion(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetOsVersion();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_kmgGetDeviceModel(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetDeviceModel();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_kmgGetPackageName(GoBuffer inout){
        String ret=AndroidDeviceInfo.kmgGetPackageName();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
}
