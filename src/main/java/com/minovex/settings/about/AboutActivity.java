/*
 * Shows an about screen with a feedback button, the app version text and the numeric version code.
 * A tap on feedback logs a UI event and asks the package manager whether a mailto view intent has
 * a real handler. Only then does it build a mailto URI whose subject carries app and device
 * details, and open it through a chooser. The version text is read through the settings library
 * singleton's context, so that library must be set up before this screen opens.
 */
package com.minovex.settings.about;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.minovex.common.analyze.Analyze;

import base.libs.settings.R;
import lib.settings.core.SettingsLib;
import ads.core.AppUtils;

import java.util.Locale;

public class AboutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_lib_activity_about);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_lib_about);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // All feedback work runs inside this click listener, so nothing is resolved or built until
        // the button is tapped.
        AppUtils.findViewByIdSafe(this, R.id.bFeedback).setOnClickListener(v -> {
            Analyze.trackUI("help_button_feedback");

            Intent feedbackEmailIntent =
                    new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:user@mail.example"));
            // Only activities that accept CATEGORY_DEFAULT count as a mail handler.
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(feedbackEmailIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // A negative-priority match on the system fallback activity means no real mail client
            boolean hasEmailClient;
            // A null result means no activity accepts the intent at all, so there is no mail
            // client.
            if (resolveInfo != null) {
                // A non-negative priority counts as a real handler. A negative one counts too,
                // unless the matched activity is the system fallback class.
                if (resolveInfo.priority < 0) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    if (activityInfo != null && activityInfo.name != null
                            && resolveInfo.activityInfo.name.equals("com.android.fallback.Fallback")) {
                        hasEmailClient = false;
                    } else {
                        hasEmailClient = true;
                    }
                } else {
                    hasEmailClient = true;
                }
            } else {
                hasEmailClient = false;
            }

            if (hasEmailClient) {
                // The app name and version name are joined with no separator, so name "Foo" and
                // version "1.2" give the subject "Foo1.2".
                StringBuilder mailUri = new StringBuilder("mailto:").append("support@mail.example").append("?subject=")
                        .append(getString(R.string.settings_lib_app_name)).append(AppUtils.getAppVersionName());
                // The device part starts and ends with a comma. For brand "acme", device "dv" and
                // SDK 30 it reads ",acme,dv,30,", and the locale tag and display build follow.
                StringBuffer deviceInfo = new StringBuffer().append(",").append(Build.BRAND).append(",")
                        .append(Build.DEVICE).append(",").append(Build.VERSION.SDK_INT).append(",");
                Locale locale = getResources().getConfiguration().locale;
                StringBuilder languageTag = new StringBuilder(locale.getLanguage());
                // An empty country leaves just the language, such as "en" instead of "en-US".
                if (!TextUtils.isEmpty(locale.getCountry())) {
                    languageTag.append('-');
                    languageTag.append(locale.getCountry());
                }
                StringBuilder fullUri = mailUri.append(deviceInfo.append(languageTag.toString()).append(",")
                        .append(Build.DISPLAY).toString());
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fullUri.toString()));
                // If the chooser cannot be started, the exception is only printed and the tap has
                // no further effect.
                try {
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.settings_lib_suggest)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("feedback", "No email client is installed");
            }
        });

        TextView versionText = AppUtils.findViewByIdSafe(this, R.id.tVersion);
        TextView buildText = AppUtils.findViewByIdSafe(this, R.id.tBuild);
        SettingsLib settingsLib = SettingsLib.getInstance();
        // This throws only when the library is neither initialized nor holding a context.
        if (!settingsLib.initialized && settingsLib.context == null) {
            throw new RuntimeException("Settings Library must Init before use");
        }
        versionText.setText(settingsLib.context.getResources()
                .getString(R.string.settings_lib_version, AppUtils.getAppVersionName()));
        // This fills the static AppUtils.packageInfo read on the next line. If it stays null, the
        // build text shows "0".
        AppUtils.initPackageInfo(this);
        PackageInfo packageInfo = AppUtils.packageInfo;
        buildText.setText(String.valueOf(packageInfo != null ? packageInfo.versionCode : 0));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate, and it closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
