package io.intercom.android.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Intercom messenger SDK (io.intercom.android.sdk.Intercom). The messenger
 * service can't be reached here: the client keeps the unread count itself, tells the registered
 * listeners about every change on the main thread, and records and logs each time the messenger
 * is opened. Opening the messenger reads every conversation, so the unread count drops to 0.
 */
public class Intercom {

    public enum Visibility {
        GONE
    }

    private static final String TAG = "Intercom";
    private static Intercom client = new Intercom();

    private final List<UnreadConversationCountListener> listeners = new ArrayList<>();
    private int unreadCount;
    /** How many times displayMessenger opened the messenger. */
    public int messengerOpenCount;

    private Intercom() {
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        client = new Intercom();
        Log.i(TAG, "initialize " + appId);
    }

    public static synchronized Intercom client() {
        return client;
    }

    /**
     * Only logged here; the Intercom SDK registers an anonymous user with its service.
     */
    public void registerUnidentifiedUser() {
        Log.i(TAG, "registerUnidentifiedUser");
    }

    /**
     * Only logged here; in the SDK, GONE hides the in-app message popups.
     */
    public void setInAppMessageVisibility(Visibility visibility) {
        Log.i(TAG, "setInAppMessageVisibility " + visibility);
    }

    public void displayMessenger() {
        messengerOpenCount++;
        Log.i(TAG, "displayMessenger");
        setUnreadCount(0);
    }

    public synchronized int getUnreadConversationCount() {
        return unreadCount;
    }

    public synchronized void addUnreadConversationCountListener(UnreadConversationCountListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public synchronized void removeUnreadConversationCountListener(UnreadConversationCountListener listener) {
        listeners.remove(listener);
    }

    /**
     * What the messenger service would push when support answers: the number of unread
     * conversations. Only a test calls it here.
     */
    public void deliverUnreadConversations(int count) {
        setUnreadCount(count);
    }

    private void setUnreadCount(final int count) {
        final List<UnreadConversationCountListener> current;
        synchronized (this) {
            if (unreadCount == count) return;
            unreadCount = count;
            current = new ArrayList<>(listeners);
        }
        Log.i(TAG, "unread conversations " + count);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (UnreadConversationCountListener listener : current) {
                    listener.onCountUpdate(count);
                }
            }
        });
    }
}
