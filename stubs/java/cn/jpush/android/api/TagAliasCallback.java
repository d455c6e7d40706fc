package cn.jpush.android.api;

import java.util.Set;

/**
 * Stand-in for the JPush SDK's tag/alias result callback (see JPushInterface in this folder).
 */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
