package io.intercom.android.sdk;

/**
 * Stand-in for the Intercom SDK's unread-count callback (see Intercom in this folder).
 */
public interface UnreadConversationCountListener {
    void onCountUpdate(int count);
}
