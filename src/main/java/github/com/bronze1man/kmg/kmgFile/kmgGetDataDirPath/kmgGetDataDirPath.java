package github.com.bronze1man.kmg.kmgFile.kmgGetDataDirPath;

import android.os.Environment;

import com.kmgAndroid.kmgContext;

import java.io.File;

/**
 * Returns app and system directory paths as absolute strings for the bridge class.
 */
public final class kmgGetDataDirPath{

    /**
     * These ApplicationInfo fields are returned without a null check, unlike the File-based
     * getters below.
     */
    public static String GetAndroidDataDirPath(){
        return kmgContext.GetAppContext().getApplicationInfo().dataDir;
    }

    /**
     * Full path to the base APK for this application.
     */
    public static String GetAndroidSourceDirPath(){
        return kmgContext.GetAppContext().getApplicationInfo().sourceDir;
    }

    /**
     * Full path to the directory where native JNI libraries are stored.
     */
    public static String GetAndroidNativeLibraryDirPath(){
        return kmgContext.GetAppContext().getApplicationInfo().nativeLibraryDir;
    }

    /**
     * Full path to the publicly available parts of the application's APK,
     * including resources and manifest.
     */
    public static String GetAndroidPublicSourceDirPath(){
        return kmgContext.GetAppContext().getApplicationInfo().publicSourceDir;
    }



    /*
    和  GetAndroidDataDirPath 目录不同
     */
    public static String GetAndroidContextFilesDir(){
        File file=kmgContext.GetAppContext().getFilesDir();
        // Returns null instead of throwing when the context gives no directory.
        return file!=null?file.getAbsolutePath():null;
    }

    public static String GetAndroidEnvironmentDataDirectory(){
        File file=Environment.getDataDirectory();//是系统目录,如果读写他,需要权限
        return file!=null?file.getAbsolutePath():null;
    }

    public static String GetAndroidEnvironmentExternalStorageDirectory(){
        // No storage-state check is made, so this path is returned even when external storage is
        // not mounted.
        File file=Environment.getExternalStorageDirectory();
        return file!=null?file.getAbsolutePath():null;
    }

    public static String GetAndroidEnvironmentExternalStorageDirectoryDownloads(){
        File file=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        return file!=null?file.getAbsolutePath():null;
    }
}
