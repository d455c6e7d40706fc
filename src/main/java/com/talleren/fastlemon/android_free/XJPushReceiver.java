/*
 * Handles JPush broadcasts but acts only when the user opens a notification, which starts
 * PageSplash with the "EnterFeedback" extra set to true. The registration, message and
 * notification-received branches are empty. Any other action is logged under the "JPush" tag.
 */
package com.talleren.fastlemon.android_free;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class XJPushReceiver extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Registration, message and notification-received events are ignored
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction()))
        {
        }
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
        {
        }
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
        }
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            // A receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to
            // start one. FLAG_ACTIVITY_CLEAR_TOP brings an existing PageSplash forward and clears
            // the activities above it.
            Intent i = new Intent(context, PageSplash.class);
            i.putExtra("EnterFeedback", true);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
        else
        {
            Log.d("JPush", "Unhandled intent - " + intent.getAction());
        }
    }
}
