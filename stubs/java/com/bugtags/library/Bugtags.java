package com.bugtags.library;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the Bugtags crash and bug report SDK (com.bugtags.library.Bugtags). Its service
 * can't be reached here: the start and the user data attached to reports are logged.
 */
public class Bugtags {
    public static void start(String appKey, Application application, int invocationEvent, BugtagsOptions options) {
        Log.i("Bugtags", "start " + appKey + " event " + invocationEvent + " tracking location " + options.trackingLocation);
    }

    public static void setUserData(String key, String value) {
        Log.i("Bugtags", "setUserData " + key + "=" + value);
    }
}
