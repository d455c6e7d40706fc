/*
 * Exposes each kmgGetDataDirPath path getter through a GoBuffer. GoBuffer.init runs once, when the
 * class is initialised. Each method calls one getter, resets the buffer it was given and writes
 * the returned path as a string.
 */
package github.com.bronze1man.kmg.kmgFile.kmgGetDataDirPath;

import velsaTia.GoBuffer;

// 从GetDataDirPath_android生成
public final class GetDataDirPath_android__Gen {
    static{
        // Runs once when the class is initialised, so the buffer support is set up before any
        // bridge method uses a GoBuffer.
        GoBuffer.init();
    }
    /**
     * Returns the app's private data directory from ApplicationInfo, which differs from the files
     * directory written by GetAndroidContextFilesDir.
     */
    private static void kmgGaoc_java_GetAndroidDataDirPath(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidDataDirPath();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_GetAndroidSourceDirPath(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidSourceDirPath();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_GetAndroidNativeLibraryDirPath(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidNativeLibraryDirPath();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_GetAndroidPublicSourceDirPath(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidPublicSourceDirPath();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    /**
     * The getter returns null when Environment gives no directory, so ret can be null when it is
     * handed to writeString.
     */
    private static void kmgGaoc_java_GetAndroidEnvironmentDataDirectory(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidEnvironmentDataDirectory();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    /**
     * External storage can be absent, so this getter can also return null, and that null is passed
     * straight to writeString.
     */
    private static void kmgGaoc_java_GetAndroidEnvironmentExternalStorageDirectory(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidEnvironmentExternalStorageDirectory();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    private static void kmgGaoc_java_GetAndroidEnvironmentExternalStorageDirectoryDownloads(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidEnvironmentExternalStorageDirectoryDownloads();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
    /**
     * getFilesDir can return null, and in that case the getter passes null here rather than an
     * empty path.
     */
    private static void kmgGaoc_java_GetAndroidContextFilesDir(GoBuffer inout){
        String ret=kmgGetDataDirPath.GetAndroidContextFilesDir();
        inout.ResetToWrite();
        inout.writeString(ret);
    }
}
