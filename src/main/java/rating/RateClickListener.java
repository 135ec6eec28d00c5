/*
 * Handles every click inside the dialog built by RateDialog, reading and changing that dialog's
 * public fields directly rather than copies. Star taps store and log a rating. The OK button works
 * in two stages: while the star row is visible, five stars dismiss the dialog and open the Play
 * Store listing, and any other rating fades the dialog into a feedback prompt. Once the star row
 * is hidden, the same button dismisses the dialog and opens an email client. The close icon
 * dismisses the dialog, reports false and logs.
 */
package rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.plugin.manager.App;

import java.util.ArrayList;
import java.util.Random;

import appsettings.AppSettingsViewModel;
import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventParams;

public final class RateClickListener implements View.OnClickListener {

    /**
     * The dialog whose views and state this listener reads and mutates; RateDialog passes itself
     * in when it builds its views.
     */
    public final RateDialog rateDialog;

    public RateClickListener(RateDialog rateDialog) {
        this.rateDialog = rateDialog;
    }

    @Override
    public final void onClick(View v) {
        // Ids match the views RateDialog.showDialog wires to this listener; any other id falls
        // through with no effect.
        switch (v.getId()) {
            // Each star passes its 1-based position, so setRating also enables the OK button
            // because the value is above zero; the log then records the rating just set.
            case R.id.rating_star1: {
                rateDialog.setRating(1);
                RateDialog.logStarClick(rateDialog);
                break;
            }

            case R.id.rating_star2: {
                rateDialog.setRating(2);
                RateDialog.logStarClick(rateDialog);
                break;
            }

            case R.id.rating_star3: {
                rateDialog.setRating(3);
                RateDialog.logStarClick(rateDialog);
                break;
            }

            case R.id.rating_star4: {
                rateDialog.setRating(4);
                RateDialog.logStarClick(rateDialog);
                break;
            }

            case R.id.rating_star5: {
                rateDialog.setRating(5);
                RateDialog.logStarClick(rateDialog);
                break;
            }

            case R.id.btn_ok: {
                // Star row visibility tells the two stages apart; the fade below hides the row, so
                // a second press on the same button takes the email branch.
                if (rateDialog.ratingStarLayout.getVisibility() == View.VISIBLE) {
                    // Only a full five takes the store path; the OK button is disabled at zero, so
                    // 1 to 4 reach the feedback fade.
                    if (rateDialog.rating == 5) {
                        if (rateDialog.dialog != null) {
                            rateDialog.dialog.dismiss();
                        }
                        // The source is read later by RateDialog.logCloseClick.
                        rateDialog.source = "gp";
                        if (rateDialog.resultListener != null) {
                            rateDialog.resultListener.onResult(true);
                        }
                        Context appContext = App.getContext();
                        // The package name is used both as the listing id and as utm_content, and
                        // the campaign id ends with 22 random characters from generateStr.
                        String storeUrl = new StringBuilder("https://play.google.com/store/apps/details?id=")
                                .append(App.getContext().getPackageName())
                                .append("&referrer=utm_source%3Dtheme_theme_rate%26utm_medium%3Dorganic%26utm_term%3Dwallpaper+locker%26utm_content%3D")
                                .append(App.getContext().getPackageName())
                                .append("&pcampaignid=APPU_1_")
                                .append(RateClickListener.generateStr(new Random(), new StringBuilder(), 22))
                                .toString();
                        // The first attempt names the Play Store activity explicitly; if that
                        // start throws, a plain VIEW intent for the same URL is tried. NEW_TASK is
                        // set because the start comes from the application context, not an
                        // activity.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                            intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            appContext.startActivity(intent);
                        } catch (Exception ex) {
                            try {
                                Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
                                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                appContext.startActivity(intent2);
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }
                    } else {
                        // Fade out over 100 ms, swap the title and button text once the fade ends,
                        // then fade back in.
                        rateDialog.rootLayout.animate()
                                .alpha(0f)
                                .setDuration(100L)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        rateDialog.ratingStarLayout.setVisibility(View.GONE);
                                        rateDialog.rateTitle.setText(R.string.rate_feedback_title);
                                        rateDialog.okButton.setText(R.string.rate_feedback_btn);
                                        // ViewPropertyAnimator keeps its listener between
                                        // animations, so clearing it here stops the fade-in's end
                                        // from running this callback again.
                                        rateDialog.rootLayout.animate().alpha(1f)
                                                .setDuration(100L).setListener(null).start();
                                    }
                                })
                                .start();
                    }
                    // Logged on both outcomes, right after the store launch or while the fade is
                    // still running, with whatever rating was stored.
                    EventParams param = new EventParams();
                    param.put("star", String.valueOf(rateDialog.rating));
                    EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "star_btn_click", param);
                } else {
                    // Second stage: the star row is already hidden, so this press dismisses the
                    // dialog and asks for feedback by email.
                    if (rateDialog.dialog != null) {
                        rateDialog.dialog.dismiss();
                    }
                    if (rateDialog.resultListener != null) {
                        rateDialog.resultListener.onResult(false);
                    }
                    rateDialog.source = "email";
                    try {
                        // A SENDTO intent with a mailto URI addresses the string-resource email;
                        // the subject is fixed and the body is empty.
                        Uri uri = Uri.parse("mailto:" + App.getContext().getResources().getString(R.string.email));
                        Intent intent3 = new Intent(Intent.ACTION_SENDTO);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent3.setData(uri);
                        intent3.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                        intent3.putExtra(Intent.EXTRA_TEXT, "");
                        App.getContext().startActivity(intent3);
                    } catch (Exception e) {
                        // startActivity throws when no app handles the intent; the toast replaces
                        // that failure.
                        Toast.makeText(App.getContext(), "There is no email client in your app!", Toast.LENGTH_SHORT).show();
                    }

                    EventParams param = new EventParams();
                    param.put("star", String.valueOf(rateDialog.rating));
                    EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "feedback_btn_click", param);
                }
                break;
            }

            // The close icon ends the flow with a false result; logCloseClick uses the star row's
            // visibility to report which stage was closed.
            case R.id.ic_delete: {
                if (rateDialog.dialog != null) {
                    rateDialog.dialog.dismiss();
                }
                if (rateDialog.resultListener != null) {
                    rateDialog.resultListener.onResult(false);
                }
                RateDialog.logCloseClick(rateDialog);
                break;
            }
        }
    }

    /**
     * Appends number characters drawn from AppSettingsViewModel.alphabet and returns the whole
     * builder, including any earlier content. Indices come from nextInt(62), and any index past
     * the list's end falls back to entry 0. With an empty builder and number 22, the result is 22
     * characters long.
     */
    private static String generateStr(Random random, StringBuilder stringBuilder, int number) {
        // A single one-byte buffer is reused, and each byte is decoded to a String with the
        // default charset.
        byte[] array = new byte[1];
        for (int i = 0; i < number; i++) {
            int nextInt = random.nextInt(62);
            ArrayList<Byte> arrayList = AppSettingsViewModel.alphabet;
            if (nextInt >= arrayList.size()) {
                nextInt = 0;
            }
            array[0] = arrayList.get(nextInt);
            stringBuilder.append(new String(array));
        }
        return stringBuilder.toString();
    }
}
