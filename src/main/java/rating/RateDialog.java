/*
 * Builds and shows a rating dialog at most once per preference store, and only while the network
 * is connected. showIfNeeded checks that gate, shows the dialog and then sets the flag. showDialog
 * inflates the layout, caches its views in public fields and attaches one RateClickListener to the
 * stars, the OK button and the close icon; that listener reads and writes those fields to drive
 * the flow. The two static helpers log star taps and closes.
 */
package rating;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.plugin.manager.App;

import prefs.PreferenceUtils;

import network.NetworkUtils;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventParams;

public final class RateDialog {

    /**
     * Preference store holding the flag that marks the dialog as already shown.
     */
    public SharedPreferences preferences;

    public Dialog dialog;

    public View rootLayout;

    public View ratingStarLayout;

    public TextView rateTitle;

    public ImageView[] starViews;

    public TextView okButton;

    public ResultListener resultListener;

    /**
     * Set to "gp" or "email" by RateClickListener and null until then; logCloseClick sends it as
     * an event parameter.
     */
    public String source;

    /**
     * Rating from 0 to 5, clamped by setRating; 0 means no star selected.
     */
    public int rating;

    public RateDialog(@NonNull Context context) {
        preferences = PreferenceUtils.getSharedPreferences(context);
    }

    public final boolean shouldShow() {
        boolean shown = preferences.getBoolean(
                "com.kikatech.theme.shared.preference.key.RATE", false);
        // Returns false once the flag is set or while there is no connection.
        return !shown && NetworkUtils.isConnected(App.getContext());
    }

    public final boolean showIfNeeded(Context context, ResultListener resultListener) {
        if (shouldShow()) {
            showDialog(context, resultListener);
            // The flag is written as soon as the dialog is shown, whatever the user then does, so
            // later calls return false; apply saves it asynchronously.
            preferences.edit().putBoolean("com.kikatech.theme.shared.preference.key.RATE", true).apply();
            EventLogger.logEvent(context, "theme_rate_dialog", "rate_dialog_show");
            return true;
        }
        return false;
    }

    public final void showDialog(Context context, ResultListener resultListener) {
        // A dialog from an earlier call is dismissed before being replaced, so two never stack.
        if (dialog != null) {
            dialog.dismiss();
        }
        this.resultListener = resultListener;

        dialog = new Dialog(context, R.style.MyDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_guide_install_new, null);
        dialog.setContentView(dialogView);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        rootLayout = dialogView.findViewById(R.id.root_layout);
        rateTitle = dialogView.findViewById(R.id.rate_title);
        ratingStarLayout = dialogView.findViewById(R.id.rating_star_layout);
        okButton = dialogView.findViewById(R.id.btn_ok);

        starViews = new ImageView[5];
        starViews[0] = dialogView.findViewById(R.id.rating_star1);
        starViews[1] = dialogView.findViewById(R.id.rating_star2);
        starViews[2] = dialogView.findViewById(R.id.rating_star3);
        starViews[3] = dialogView.findViewById(R.id.rating_star4);
        starViews[4] = dialogView.findViewById(R.id.rating_star5);

        RateClickListener onClickListener = new RateClickListener(this);
        okButton.setOnClickListener(onClickListener);
        dialogView.findViewById(R.id.ic_delete).setOnClickListener(onClickListener);
        for (ImageView star : starViews) {
            star.setOnClickListener(onClickListener);
        }

        // Must run after okButton and starViews are assigned: it disables OK and clears every
        // star.
        setRating(0);
        // Touching outside does not cancel, so the user leaves through the close icon, the key
        // listener or the OK flow.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(new DialogCancelListener());
        dialog.show();
    }

    public final void setRating(int r) {
        // Enabling uses r before clamping: r = 7 enables OK and is then clamped to 5, while r = -2
        // disables it and becomes 0.
        if (okButton != null) {
            okButton.setEnabled(r > 0);
        }
        // Before showDialog, starViews is null, so the stored rating stays unchanged.
        if (starViews == null || starViews.length == 0) {
            return;
        }
        int totalStars = starViews.length;
        if (r < 0) {
            r = 0;
        } else if (r > totalStars) {
            r = totalStars;
        }
        // Stars with an index below r are selected: r = 3 selects indices 0, 1 and 2.
        for (int i = 0; i < totalStars; i++) {
            starViews[i].setSelected((i < r));
        }
        rating = r;
    }

    /**
     * Needs showDialog to have run, since it reads the star row's visibility. It sends three
     * events: the close with its stage, then two page-show events carrying the source.
     */
    public static void logCloseClick(RateDialog dialog) {
        EventParams backParams = new EventParams();
        backParams.put("back_dialog",
                dialog.ratingStarLayout.getVisibility() == View.VISIBLE ? "rate" : "feedback");
        EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "close_back_click", backParams);

        EventParams sourceParams = new EventParams();
        sourceParams.put("source", dialog.source);
        EventLogger.logEvent(App.getContext(), "themeapk_homepage", "show", sourceParams);
        EventLogger.logEvent(App.getContext(), "main_page", "apply_page_show", sourceParams);
    }

    public static void logStarClick(RateDialog dialog) {
        EventParams param = new EventParams();
        param.put("star", String.valueOf(dialog.rating));
        EventLogger.logEvent(App.getContext(), "theme_rate_dialog", "star_click", param);
    }
}
