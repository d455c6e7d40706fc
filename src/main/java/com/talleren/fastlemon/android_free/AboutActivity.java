/*
 * Builds the about page, showing a translated "Version" label followed by a space and the version
 * detail string from UiProcessApi, and reports the page opening through flsv5Add2; Back just
 * closes the page.
 */
package com.talleren.fastlemon.android_free;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.kmgAndroid.kmgActivity;
import com.m59wd8m4dzzn.dpn.R;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class AboutActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When this returns true nothing below runs: no layout is set and no page-open event is
        // reported.
        if (!kmgActivity.JumpToLancherActivityIfNotInit(this)) {
            setContentView(R.layout.activity_about);

            // Get the version of the program
            TextView versionName = (TextView) findViewById(R.id.version);
            String ver = UiProcessApi.KmgTranslate("Version") + String.format(" %s", UiProcessApi.GetCurrentVersionDetail());
            versionName.setText(ver);

            UiProcessApi.flsv5Add2("UiOpenPage", "AboutPage");
        }
    }

    public void Back(View view) {
        finish();
    }

}
