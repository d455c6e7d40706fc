/*
 * Gathers device and locale details as strings. kmgGetDeviceId returns the id cached under
 * DeviceIdKey when it is not empty. Otherwise it builds a new id and saves it in the app's
 * SharedPreferences. The other getters read the time zone, locale, OS release, model and package
 * name straight from the platform on each call.
 */
package github.com.bronze1man.kmg.kmgDeviceInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import com.kmgAndroid.kmgCache;
import com.kmgAndroid.kmgContext;
import com.kmgAndroid.kmgRand;
import com.kmgAndroid.kmgString;

import java.util.Calendar;
import java.util.Locale;

public final class AndroidDeviceInfo{
    private static final String DeviceIdKey="DeviceId";
    // =============基本的设备资料============
    public static String kmgGetDeviceId(){
        String lastId=kmgCache.GetLocalCache(kmgContext.GetAppContext(),DeviceIdKey,DeviceIdKey);
        if (!kmgString.IsEqual(lastId,"")){
            return lastId;
        }

        String deviceId="";
        if(kmgString.isNullOrEmpty(deviceId)){
            // The secure ANDROID_ID is used first and given the "Android" prefix only when it is
            // non-empty.
            deviceId=Settings.Secure.getString(kmgContext.GetAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if(!kmgString.isNullOrEmpty(deviceId)){
                deviceId="Android"+deviceId;
            }
        }
        if(kmgString.isNullOrEmpty(deviceId)){
            // If ANDROID_ID is missing or empty, a random id with the same prefix is used so the
            // result is never empty.
            deviceId="Android"+kmgRand.RandNewId();
        }

        // The preferences file name and the key are both DeviceIdKey, the same pair passed to the
        // cache lookup above.
        SharedPreferences preferences=kmgContext.GetAppContext().getSharedPreferences(DeviceIdKey,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putString(DeviceIdKey,deviceId);
        // apply writes asynchronously, so the id is returned before it reaches disk.
        editor.apply();
        return deviceId;
    }

    public static String kmgGetTimeZone(){
        return Calendar.getInstance().getTimeZone().getID();
    }

    public static String kmgGetLanguage(){
        return Locale.getDefault().getLanguage();
    }

    public static String kmgGetCountryCode(){
        return Locale.getDefault().getCountry();
    }

    public static String kmgGetOsVersion(){
        return Build.VERSION.RELEASE;
    }

    public static String kmgGetDeviceModel(){
        return Build.MODEL;
    }

    public static String kmgGetPackageName(){
        return kmgContext.GetAppContext().getPackageName();
    }
}
