package com.bigkoo.svprogresshud;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the SVProgressHUD library (com.bigkoo.svprogresshud.SVProgressHUD): a(Context,
 * String) shows a short status message, here as a Toast.
 */
public class SVProgressHUD {
    public static void a(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
