package github.com.bronze1man.kmg.kmgKvdb;

import com.kmgAndroid.kmgKvdb;

/**
 * Static wrappers over kmgKvdb, so the generated glue can store and read string values by key.
 */
public class kmgKvdbSetStorager {
    public static void kmgKvdbAndroidSet(String dataType,String data){
        kmgKvdb.Set(dataType,data);
    }
    public static String kmgKvdbAndroidGet(String dataType){
        return kmgKvdb.Get(dataType,String.class);
    }
}
