/*
 * Static bridge that stores and fetches string values by string key through the kmgKvdb store.
 */
package github.com.bronze1man.kmg.kmgKvdb;

import com.kmgAndroid.kmgKvdb;

public class kmgKvdbSetStorager {
    public static void kmgKvdbAndroidSet(String key,String value){
        kmgKvdb.Set(key,value);
    }
    public static String kmgKvdbAndroidGet(String key){
        return kmgKvdb.Get(key,String.class);
    }
}
