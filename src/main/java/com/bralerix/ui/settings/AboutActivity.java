/*
 * Shows the about screen: app name and version text, rows that open the store page or a privacy
 * page, and an extra row leading to developer options when a stored preference is on. Taps on the
 * version row are counted in tapCount. After each tap, a handler reposts one shared task to run
 * 500 ms later. Enough taps in a row build a device report from app, device and messaging values
 * and write it to the log and the clipboard. The pending task is cancelled in onStop, and showing
 * the screen or tapping the rating or update rows records events through EventLogger.
 */
package com.bralerix.ui.settings;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;

import util.CoroutineLauncher;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.BaseActivity;
import com.bralerix.ui.DeveloperOptionsActivity;

import config.ResourceUtil;

import helpers.StoreUtil;

import java.util.Locale;

import listener.BackClickListener;

import prefs.DeviceInfo;
import prefs.PrefUtil;

import screen.ScreenHelper;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The value tapCount starts at and returns to after the device report is built.
     */
    public static final int initialTapCount = 0;
    /**
     * Counts version-row taps; it is changed only from onClick on the main thread, so it has no
     * synchronization.
     */
    public int tapCount = initialTapCount;
    public LinearLayoutCompat container;

    /**
     * The no-argument Handler binds to the looper of the constructing thread. The framework builds
     * activities on the main thread, so the posted task runs on the same thread as onClick.
     */
    public final Handler handler = new Handler();
    /**
     * A single instance is kept so that removeCallbacks in onClick and onStop can find and cancel
     * the exact object that was posted.
     */
    public final ResetTapCountTask resetTapCountTask =
            new ResetTapCountTask(this, 5);

    @Override
    @SuppressLint({"SetTextI18n", "WrongViewCast"})
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar toolBar = findViewById(R.id.toolBar);
        toolBar.setNavigationOnClickListener(
                new BackClickListener(this, 4));

        container = findViewById(R.id.container);
        LinearLayout rateLl = findViewById(R.id.about_rating_btn);
        LinearLayout updateLl = findViewById(R.id.about_update_btn);
        LinearLayout versionLl = findViewById(R.id.about_version_btn);
        TextView versionNumTv = findViewById(R.id.version_num_tv);
        TextView versionTextTv = findViewById(R.id.version_text_tv);

        // Joins the app name and the version label with one space between them.
        versionTextTv.setText(String.format("%1$s %2$s", getString(R.string.app_name), getString(R.string.about_version_txt)));
        // Formats to "9.3.4_0118(0)": the version string followed by the zero in parentheses.
        String displayVersion = String.format("%1$s(%2$s)", "9.3.4_0118", String.valueOf(0));
        versionNumTv.setText(displayVersion);

        // All four rows share this activity as their listener, and onClick tells them apart by
        // view ID.
        rateLl.setOnClickListener(this);
        updateLl.setOnClickListener(this);
        versionLl.setOnClickListener(this);
        findViewById(R.id.ll_privacy).setOnClickListener(this);
        // The developer row is built in code only when the flag is set, and addView appends it as
        // the last child of container.
        if (PrefUtil.getBoolean("pref_developer_options", false)) {
            AppCompatTextView textView = new AppCompatTextView(this);
            textView.setText("Developer Options");
            LinearLayoutCompat.LayoutParams layoutParams =
                    new LinearLayoutCompat.LayoutParams(
                            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                            LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            // Gives the row a minimum height of 56 dp and 16 dp of padding on every side,
            // converted to pixels for this display.
            textView.setMinHeight(CoroutineLauncher.dpToPx(this, 56f));
            int padding = CoroutineLauncher.dpToPx(this, 16f);
            textView.setPadding(padding, padding, padding, padding);
            container.addView(textView, layoutParams);
            textView.setOnClickListener((v) -> {
                Intent intent = new Intent(v.getContext().getApplicationContext(), DeveloperOptionsActivity.class);
                // SINGLE_TOP reuses a developer screen that is already on top of the task instead
                // of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            });
        }
    }

    @Override
    public final void applyTheme() {
        ScreenHelper.setup(this);
    }

    @Override
    public final String getSubtitle() {
        return null;
    }

    @Override
    public final View getRootView() {
        return findViewById(R.id.root_layout);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home item finishes the screen with any shared-element transition, and the same
            // item is still passed on to super afterwards.
            supportFinishAfterTransition();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        String type;
        // Rating and update both open the store page and differ only in the event type. These two
        // branches are the only ones that fall through to the event at the end, since every other
        // branch returns first.
        if (v.getId() == R.id.about_rating_btn) {
            StoreUtil.openStore(AboutActivity.this);
            type = "mark_comment";
        } else if (v.getId() == R.id.about_update_btn) {
            StoreUtil.openStore(AboutActivity.this);
            type = "update";
        } else if (v.getId() == R.id.about_version_btn) {
            // The tenth quick tap on the version row dumps device info to the log and the clipboard.
            if (tapCount == 9) {
                // The counter is reset before the report is built, so the next report needs a
                // fresh run of taps even if building this one throws.
                tapCount = initialTapCount;
                try {
                    final String deviceInfoTemplate =
                            "PackageName = %1$s\nDeviceUID = %2$s\nFCM Token = %9$s\n" +
                                    "Version = %3$s\nVersionCode = %4$s\n" +
                                    "Channel = %5$s\n" +
                                    "Kola SDKVersion = %6$s\n" +
                                    "Kola AppKey = %7$s\n" +
                                    "%8$s\n";
                    // An unfinished token task has no result yet, and the token is then left out.
                    Task<String> tokenTask = FirebaseMessaging.getInstance().getToken();
                    // Arguments are positional: the ninth, the messaging token, prints on the
                    // third line right after DeviceUID, while DeviceInfo.describe() fills the last
                    // line.
                    final String deviceInfo =
                            String.format(Locale.US, deviceInfoTemplate,
                                    "com.ikeyboard.theme.galaxy.drop.heart",
                                    ResourceUtil.getDeviceUid(),
                                    "9.3.4_0118",
                                    0,
                                    ResourceUtil.channel,
                                    "7.3.0.0",
                                    ResourceUtil.kolaAppKey,
                                    DeviceInfo.describe(),
                                    tokenTask.isSuccessful() ? tokenTask.getResult() : null);
                    // The report reaches the log and the clipboard only when the "ThemeKeyboard"
                    // tag is loggable at ERROR level; otherwise it is built and then dropped.
                    if (Log.isLoggable("ThemeKeyboard", Log.ERROR)) {
                        Log.e("ThemeKeyboard", "device info: " + deviceInfo);
                        ClipboardManager clipboard =
                                (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, deviceInfo);
                        clipboard.setPrimaryClip(clip);
                    }
                } catch (Throwable e) {
                    // Any failure while building or copying the report is printed and swallowed,
                    // so the tap never ends the screen.
                    e.printStackTrace();
                }
            } else {
                tapCount += 1;
                // Because the task is cancelled before each repost, it runs only once 500 ms have
                // passed since the latest tap. Taps spaced closer than that keep pushing it back.
                handler.removeCallbacks(resetTapCountTask);
                handler.postDelayed(resetTapCountTask, 500L);
            }
            return;
        } else if (v.getId() == R.id.ll_privacy) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // The page opens in whichever app handles a view intent for this address, and
                // NEW_TASK starts that app in its own task.
                intent.setData(Uri.parse("https://app-policies.example/privacy-policy-en.html"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } catch (Exception e) {
                // When no app can view the link, startActivity throws; the exception is only
                // printed, so the tap shows nothing.
                e.printStackTrace();
            }
            return;
        } else {
            // Clicks from any other view are ignored and log nothing.
            return;
        }
        EventLogger.logItemEvent("about", type, "item", null, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The page-shown event is recorded on every resume, including returns from the store or
        // the browser.
        EventLogger.logEvent(this, "about", "show", "page");
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Drops any pending tap task so it does not run while the screen is stopped.
        handler.removeCallbacks(resetTapCountTask);
    }
}
