/*
 * Shows a five-star rating screen with a free-text feedback box and sends both to a feedback
 * service on submit. onCreate binds the views, seeds the rating from an intent extra (default 3)
 * and draws the stars and description. Each star tap goes through StarClickListener, which stores
 * its value in the shared rating field and redraws through updateStars and updateDescription.
 * Submit rejects blank text, gathers device and app details, gets a FeedbackService from the
 * shared HttpClient's cache, sends the request and closes the screen; the toolbar up arrow also
 * closes it.
 */
package com.minovex.settings.rate;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import net.garrobex.HttpClient;
import net.evsano.ResponseTransformer;
import net.jalvotec.ResultSubscriber;
import app.util.AppHelper;
import app.util.HintPrefs;
import base.libs.settings.R;
import base.libs.settings.net.HttpClientHolder;
import base.libs.settings.net.api.FeedbackService;
import ads.core.AppUtils;

import java.util.HashMap;

public class RateUsActivity extends AppCompatActivity {

    /**
     * The star views are assigned in onCreate and are used by the update methods, so those methods
     * must not run before the views are bound.
     */
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public EditText feedbackInput;
    public TextView descText;
    /**
     * Holds the current selection. It is set in onCreate, overwritten by every star tap and read
     * when submit sends the value.
     */
    public int rating;


    /**
     * Each instance carries one fixed value from 1 to 5. A tap copies that value into the
     * activity's rating, so the last tapped star is what submit sends.
     */
    public class StarClickListener implements View.OnClickListener {
        public int rating;

        public StarClickListener(int rating) {
            this.rating = rating;
        }

        @Override
        public void onClick(View v) {
            // Any star tap records the "rate_us" flag as true, whichever star it is.
            HintPrefs.putBoolean("rate_us", true);
            RateUsActivity.this.rating = rating;
            updateStars(RateUsActivity.this.rating);
            updateDescription(RateUsActivity.this.rating);
        }
    }

    /**
     * Maps a rating to its description text. Values 1 to 4 have their own strings; 5 and every
     * other value, including 0 or 7, fall through to the strongly-like string.
     */
    public final void updateDescription(int rating) {
        int resId = R.string.settings_lib_rate_strongly_like;
        switch (rating) {
            case 1: {
                resId = R.string.settings_lib_rate_strongly_dislike;

                break;
            }
            case 2: {
                resId = R.string.settings_lib_rate_dislike;
                break;
            }
            case 3: {
                resId = R.string.settings_lib_rate_neither;
                break;
            }
            case 4: {
                resId = R.string.settings_lib_rate_like;
                break;
            }
            case 5:
            default: {
                resId = R.string.settings_lib_rate_strongly_like;
                break;
            }
        }
        descText.setText(resId);
    }

    /**
     * All five stars are reset to empty before the fill, so lowering the rating clears the higher
     * stars. The first rating stars are then filled: 3 gives stars 1 to 3 full and 4 and 5 empty,
     * any value of 0 or less leaves all empty, and any value of 5 or more fills all.
     */
    public final void updateStars(int rating) {
        star1.setImageResource(R.drawable.settings_lib_ic_rate_star_empty_big);
        star2.setImageResource(R.drawable.settings_lib_ic_rate_star_empty_big);
        star3.setImageResource(R.drawable.settings_lib_ic_rate_star_empty_big);
        star4.setImageResource(R.drawable.settings_lib_ic_rate_star_empty_big);
        star5.setImageResource(R.drawable.settings_lib_ic_rate_star_empty_big);

        if (rating > 0) {
            star1.setImageResource(R.drawable.settings_lib_ic_rate_star_full_big);
        }

        if (rating > 1) {
            star2.setImageResource(R.drawable.settings_lib_ic_rate_star_full_big);
        }
        if (rating > 2) {
            star3.setImageResource(R.drawable.settings_lib_ic_rate_star_full_big);
        }

        if (rating > 3) {
            star4.setImageResource(R.drawable.settings_lib_ic_rate_star_full_big);
        }

        if (rating > 4) {
            star5.setImageResource(R.drawable.settings_lib_ic_rate_star_full_big);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_lib_activity_rate_us);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.settings_lib_rate_us);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }


        star1 = AppUtils.findViewByIdSafe(this, R.id.img_star1);
        star2 = AppUtils.findViewByIdSafe(this, R.id.img_star2);
        star3 = AppUtils.findViewByIdSafe(this, R.id.img_star3);
        star4 = AppUtils.findViewByIdSafe(this, R.id.img_star4);
        star5 = AppUtils.findViewByIdSafe(this, R.id.img_star5);

        star1.setOnClickListener(new StarClickListener(1));
        star2.setOnClickListener(new StarClickListener(2));
        star3.setOnClickListener(new StarClickListener(3));
        star4.setOnClickListener(new StarClickListener(4));
        star5.setOnClickListener(new StarClickListener(5));

        descText = AppUtils.findViewByIdSafe(this, R.id.tv_desc);
        Button btnSubmit = AppUtils.findViewByIdSafe(this, R.id.btn_submit);
        feedbackInput = AppUtils.findViewByIdSafe(this, R.id.et_input);
        // With no "rate_us_star" extra, the screen opens at 3 stars.
        rating = getIntent().getIntExtra("rate_us_star", 3);
        updateStars(rating);
        updateDescription(rating);

        btnSubmit.setOnClickListener((v) -> {
            String input = feedbackInput.getText().toString().trim();
            // The text is trimmed first, so whitespace-only input counts as empty. It shows a
            // toast and keeps the screen open without sending anything.
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(AppHelper.getContext(), R.string.settings_lib_feedback_input_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            String language = getResources().getConfiguration().locale.getDisplayLanguage();
            // Element 1 of the screen size comes first, then element 0, so an array of {1080,
            // 1920} gives "1920x1080".
            String resolution = String.valueOf(AppHelper.getScreenSize(this)[1]) + "x" + String.valueOf(AppHelper.getScreenSize(this)[0]);
            HashMap<String, String> params = new HashMap<>();
            // 语言
            params.put("language", language);
            // Android SDK版本号
            params.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
            params.put("device_display", Build.DISPLAY);
            // 分辨率 1920x1080
            params.put("device_resolution", resolution);
            // Build.BRAND
            params.put("device_brand", Build.BRAND);

            // 版本号
            params.put("version_name", AppUtils.getVersionName(this));
            params.put("version_code", String.valueOf(AppUtils.getVersionCode(this)));
            AppUtils.loadAppPackageInfo();
            PackageInfo packageInfo = AppUtils.appPackageInfo;
            // Missing package info gives an empty string. Otherwise dots become underscores, so
            // "a.b.c" becomes "a_b_c".
            String bibleId = packageInfo == null ? "" : packageInfo.packageName;
            bibleId = bibleId.replace(".", "_");

            params.put("bible_version", bibleId);
            params.put("feedback", input);
            params.put("star", String.valueOf(rating));

            // Look up the cached service instance, creating and caching it on first use
            HttpClient client = HttpClientHolder.getInstance().httpClient;
            // The cache is keyed by the service interface class, so later submits reuse the
            // instance that Retrofit created the first time.
            Object service = client.serviceCache.get(FeedbackService.class);
            if (service == null) {
                service = client.retrofit.create(FeedbackService.class);
                client.serviceCache.put(FeedbackService.class, service);
            }
            ((FeedbackService) service)
                    .submitFeedback(language, String.valueOf(Build.VERSION.SDK_INT),
                            Build.DISPLAY,
                            resolution, Build.BRAND, AppUtils.getVersionName(this),
                            String.valueOf(AppUtils.getVersionCode(this)), input, String.valueOf(rating))
                    .compose(ResponseTransformer.transformer)
                    .subscribe(new ResultSubscriber());

            // The screen closes as soon as subscribe returns. Closing is not tied to the request's
            // result here.
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home id is the up arrow enabled in onCreate, and it closes the screen. Any other
        // item goes to the default handling.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
