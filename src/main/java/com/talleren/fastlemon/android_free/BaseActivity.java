/*
 * Shared base for the app's activities that answers API-level and UI-language questions. The
 * version checks compare the running SDK with API 21, and the language checks ask UiProcessApi on
 * every call. The Emblem font flags are derived from those language answers, so they change along
 * with the language.
 */
package com.talleren.fastlemon.android_free;

import android.app.Activity;
import android.os.Build;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

/**
 * Base of every activity: answers the platform and language questions the screens ask.
 */
public class BaseActivity extends Activity {

    /**
     * True on API 21 and above.
     */
    public boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * View.setElevation exists from API 21 on.
     */
    public boolean supportsElevation() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * From Lollipop on, the navigation bar's left text is blanked to padding beside the back arrow.
     */
    public boolean isLeftTextPadded() {
        // Delegates to isLollipopOrLater, so the two always agree.
        return isLollipopOrLater();
    }

    public static boolean isArabicLanguage() {
        return UiProcessApi.kmgLanguageIsArabic();
    }

    /**
     * Russian writes its seconds unit as "c".
     */
    public static boolean isRussianLanguage() {
        return UiProcessApi.KmgLanguageIsRussian();
    }

    /**
     * The Emblem font is Latin-only: it is turned off for right-to-left Arabic text.
     */
    public static boolean isEmblemFontDisabled() {
        // Follows isArabicLanguage, so any change to the Arabic check changes the font as well.
        return isArabicLanguage();
    }

    /**
     * The Emblem font has no Cyrillic letters for Russian text.
     */
    public static boolean isEmblemFontUnsupported() {
        return isRussianLanguage();
    }
}
