/*
 * Wraps two theme detail layouts behind one view-binding contract, so a caller can drive either
 * layout through the same calls. DetailViewHolder declares the steps: bind defaults or a Theme,
 * wire the action callback, then move between prompt, progress, completed and error states.
 * ActivityDetailHolder inflates theme_detail_activity and switches separate icons and texts
 * through ImageLoaderUtil.show and hide. FullDetailHolder inflates theme_detail_full_activity and
 * marks each state on a single AppCompatButton through its label, visibility and enabled flag.
 * Each holder keeps its Activity for attaching ads and a generated binding that every one of its
 * methods reads.
 */
package themedetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.kika.kikaguide.moduleBussiness.theme.model.Designer;
import com.kika.kikaguide.moduleBussiness.theme.model.Theme;
import com.bralerix.ui.weiget.StatusPageView;
import com.bralerix.widget.RatioCardView;

import ads.DetailAds;
import ads.FullDetailAds;
import databinding.ThemeDetailActivityBinding;
import databinding.ThemeDetailFullBinding;
import callback.FunctionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import util.ImageLoaderUtil;

/**
 * Each subclass builds its binding in the constructor, so every state method can rely on all
 * looked-up views existing. getRoot comes from ViewBinding and returns that binding's root layout.
 */
public abstract class DetailViewHolder implements ViewBinding {

    /**
     * Returns the closeIV image view captured when the binding was built.
     */
    public abstract ImageView getCloseView();

    public abstract void bindDefaults();

    public abstract void bindTheme(Theme theme);

    /**
     * Subclasses route clicks on their action views to onAction. The full layout also disables its
     * button until a later state call enables it.
     */
    public abstract void setActionClickListeners(Function0<Unit> onAction);

    public abstract void setLoadingVisible(boolean visible);

    /**
     * The value goes straight to a ProgressBar, which keeps it within the bar's range.
     */
    public abstract void setDownloadProgress(int progress);

    public abstract void resetProgress();

    public abstract void hideLoadingViews();

    public abstract void showDownloadPrompt();

    public abstract void showProgressState();

    public abstract void showDownloadButton();

    public abstract void showCompletedState();

    public abstract void showDownloadFailed();

    /**
     * The full layout runs onRetry from its status view's retry control, after hiding the error.
     */
    public abstract void showNetworkError(Function0<Unit> onRetry);

    public abstract void showAd();

    public static final class ActivityDetailHolder extends DetailViewHolder {

        /**
         * Host activity, handed to DetailAds when showAd attaches the ad.
         */
        public final Activity activity;
        public final ThemeDetailActivityBinding binding;
        /**
         * Same view as binding.closeIV, kept for getCloseView.
         */
        public final AppCompatImageView closeView;

        /**
         * Inflates the layout with no parent and without attaching it, then looks up each required
         * child in a fixed order. Reaching the return means every lookup succeeded, and only then
         * are binding and closeView assigned.
         */
        public ActivityDetailHolder(Activity activity) {
            super();
            this.activity = activity;
            View view = activity.getLayoutInflater().inflate(R.layout.theme_detail_activity, null, false);
            // id of the view being looked up, reported when it is missing
            int id = R.id.adContainer;
            FrameLayout adContainer = ViewBindings.findChildViewById(view, R.id.adContainer);
            if (adContainer != null) {
                id = R.id.closeIV;
                AppCompatImageView closeIV = ViewBindings.findChildViewById(view, R.id.closeIV);
                if (closeIV != null) {
                    id = R.id.contentLayout;
                    LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
                    if (contentLayout != null) {
                        id = R.id.descTV;
                        AppCompatTextView descTV = ViewBindings.findChildViewById(view, R.id.descTV);
                        if (descTV != null) {
                            id = R.id.iconIV;
                            AppCompatImageView iconIV = ViewBindings.findChildViewById(view, R.id.iconIV);
                            if (iconIV != null) {
                                id = R.id.ivDownloadComplete;
                                AppCompatImageView ivDownloadComplete = ViewBindings.findChildViewById(view,
                                        R.id.ivDownloadComplete);
                                if (ivDownloadComplete != null) {
                                    id = R.id.loadingBar;
                                    ProgressBar loadingBar = ViewBindings.findChildViewById(view, R.id.loadingBar);
                                    if (loadingBar != null) {
                                        id = R.id.nameTV;
                                        AppCompatTextView nameTV = ViewBindings.findChildViewById(view, R.id.nameTV);
                                        if (nameTV != null) {
                                            id = R.id.pbDownloadPercent;
                                            ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(view,
                                                    R.id.pbDownloadPercent);
                                            if (pbDownloadPercent != null) {
                                                id = R.id.promotionIV;
                                                AppCompatImageView promotionIV = ViewBindings.findChildViewById(view,
                                                        R.id.promotionIV);
                                                if (promotionIV != null) {
                                                    id = R.id.tvAction;
                                                    AppCompatTextView tvAction = ViewBindings.findChildViewById(view,
                                                            R.id.tvAction);
                                                    if (tvAction != null) {
                                                        id = R.id.tvDownload;
                                                        AppCompatImageView tvDownload = ViewBindings.findChildViewById(view,
                                                                R.id.tvDownload);
                                                        if (tvDownload != null) {
                                                            id = R.id.tvDownloadPercent;
                                                            AppCompatTextView tvDownloadPercent = ViewBindings.findChildViewById(view,
                                                                    R.id.tvDownloadPercent);
                                                            if (tvDownloadPercent != null) {
                                                                // The cast requires theme_detail_activity to have a
                                                                // ConstraintLayout root. Any other root throws
                                                                // ClassCastException before the binding is stored.
                                                                this.binding = new ThemeDetailActivityBinding((ConstraintLayout) view,
                                                                        adContainer, closeIV, descTV, iconIV, ivDownloadComplete,
                                                                        loadingBar, nameTV, pbDownloadPercent, promotionIV,
                                                                        tvAction, tvDownload, tvDownloadPercent);
                                                                this.closeView = closeIV;
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null. id still holds the id of that failed lookup,
            // so a layout lacking descTV yields a message naming descTV and not a later view.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final ConstraintLayout getRoot() {
            ConstraintLayout constraintLayout = this.binding.root;
            return constraintLayout;
        }

        @Override
        public final ImageView getCloseView() {
            return this.closeView;
        }

        /**
         * Fills the card from packaged resources instead of a Theme: the ic_notif icon, the
         * keyboard preview, the app name, and a description made by formatting
         * kb_setup_title_theme_name with the ime_name string.
         */
        @Override
        public final void bindDefaults() {
            Context context = getRoot().getContext();
            if (context != null) {
                this.binding.iconIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_notif));
                this.binding.promotionIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.keyboard_preview));
                this.binding.nameTV.setText(context.getString(R.string.app_name));
                this.binding.descTV.setText(context.getString(R.string.kb_setup_title_theme_name, new Object[]{context.getString(R.string.ime_name)}));
                TextView textView = this.binding.descTV;
                // descTV goes to show here, while showProgressState and showCompletedState pass it
                // to hide.
                ImageLoaderUtil.show(textView);
                this.binding.tvDownload.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_theme_download_active));
                AppCompatImageView appCompatImageView = this.binding.tvDownload;
                // The download image gets its active background and goes to show, while tvAction
                // goes to hide. The bar and percent text go through hideProgress.
                ImageLoaderUtil.show(appCompatImageView);
                AppCompatTextView appCompatTextView = this.binding.tvAction;
                ImageLoaderUtil.hide(appCompatTextView);
                hideProgress();
            }
        }

        /**
         * Example of the icon choice: pushIcon "" with icon "a.png" loads a.png; pushIcon "" with
         * icon null, or a null pushIcon, loads previewCompress; a non-empty pushIcon is used as
         * given. An empty icon string is kept, since only null falls through to the preview.
         */
        @Override
        public final void bindTheme(Theme theme) {
            // An empty push icon falls back to the icon; a missing one to the compressed preview
            String str = theme.pushIcon;
            String str3;
            if (str != null) {
                str3 = str.length() == 0 ? theme.icon : str;
                if (str3 == null) {
                    str3 = theme.previewCompress;
                }
            } else {
                str3 = theme.previewCompress;
            }
            Glide.with(this.binding.iconIV).load(str3).into(this.binding.iconIV);
            ImageView imageView = this.binding.promotionIV;
            // The placeholder drawable shows until the preview loads.
            Glide.with(this.binding.promotionIV).load(theme.preview).placeholder(R.drawable.promotion_theme_placeholder).into(imageView);
            TextView textView = this.binding.nameTV;
            // This layout shows the theme name, while the full layout shows the author's name.
            textView.setText(theme.name);
            AppCompatTextView appCompatTextView = this.binding.descTV;
            ImageLoaderUtil.show(appCompatTextView);
        }

        /**
         * tvAction and tvDownload both run the same onAction, each through its own
         * FunctionClickListener.
         */
        @Override
        public final void setActionClickListeners(final Function0<Unit> onAction) {
            AppCompatTextView appCompatTextView = this.binding.tvAction;
            appCompatTextView.setOnClickListener(new FunctionClickListener(view -> {
                onAction.invoke();
                return Unit.INSTANCE;
            }));
            AppCompatImageView appCompatImageView = this.binding.tvDownload;
            appCompatImageView.setOnClickListener(new FunctionClickListener(view -> {
                onAction.invoke();
                return Unit.INSTANCE;
            }));
        }

        @Override
        public final void setLoadingVisible(boolean visible) {
            ProgressBar progressBar = this.binding.loadingBar;
            // The spinner takes no space while hidden.
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Example: 42 sets the bar to 42 and the text to "42%". The bar keeps the value within its
         * range, while the text shows the int exactly as passed.
         */
        @Override
        public final void setDownloadProgress(int progress) {
            this.binding.pbDownloadPercent.setProgress(progress);
            this.binding.tvDownloadPercent.setText(progress + "%");
        }

        @Override
        public final void resetProgress() {
            // Both are set to zero before the percent text goes to hide, so a later
            // showProgressState starts from "0%" and not from the last download's value.
            this.binding.pbDownloadPercent.setProgress(0);
            this.binding.tvDownloadPercent.setText("0%");
            AppCompatTextView appCompatTextView = this.binding.tvDownloadPercent;
            ImageLoaderUtil.hide(appCompatTextView);
        }

        /**
         * Passes the completion icon to show and the spinner to hide. setLoadingVisible, by
         * contrast, touches only the spinner.
         */
        @Override
        public final void hideLoadingViews() {
            AppCompatImageView appCompatImageView = this.binding.ivDownloadComplete;
            ImageLoaderUtil.show(appCompatImageView);
            ProgressBar progressBar = this.binding.loadingBar;
            ImageLoaderUtil.hide(progressBar);
        }

        /**
         * This layout has no separate prompt, so a prompt looks the same as the download state.
         */
        @Override
        public final void showDownloadPrompt() {
            showDownloadButton();
        }

        /**
         * Passes the description, the completion icon and both action controls to hide, and the
         * spinner, bar and percent text to show.
         */
        @Override
        public final void showProgressState() {
            AppCompatTextView appCompatTextView = this.binding.descTV;
            ImageLoaderUtil.hide(appCompatTextView);
            AppCompatImageView appCompatImageView = this.binding.ivDownloadComplete;
            ImageLoaderUtil.hide(appCompatImageView);
            AppCompatTextView appCompatTextView2 = this.binding.tvAction;
            ImageLoaderUtil.hide(appCompatTextView2);
            AppCompatImageView appCompatImageView2 = this.binding.tvDownload;
            ImageLoaderUtil.hide(appCompatImageView2);
            ProgressBar progressBar = this.binding.loadingBar;
            ImageLoaderUtil.show(progressBar);
            ProgressBar progressBar2 = this.binding.pbDownloadPercent;
            ImageLoaderUtil.show(progressBar2);
            AppCompatTextView appCompatTextView3 = this.binding.tvDownloadPercent;
            ImageLoaderUtil.show(appCompatTextView3);
        }

        @Override
        public final void showDownloadButton() {
            AppCompatTextView appCompatTextView = this.binding.tvAction;
            ImageLoaderUtil.hide(appCompatTextView);
            AppCompatImageView appCompatImageView = this.binding.tvDownload;
            ImageLoaderUtil.show(appCompatImageView);
            hideProgress();
        }

        /**
         * Swaps the download image for tvAction and passes the completion icon to show. descTV
         * goes to hide here, just as in the progress state.
         */
        @Override
        public final void showCompletedState() {
            AppCompatTextView appCompatTextView = this.binding.descTV;
            ImageLoaderUtil.hide(appCompatTextView);
            AppCompatTextView appCompatTextView2 = this.binding.tvAction;
            ImageLoaderUtil.show(appCompatTextView2);
            AppCompatImageView appCompatImageView = this.binding.ivDownloadComplete;
            ImageLoaderUtil.show(appCompatImageView);
            ImageLoaderUtil.hide(this.binding.tvDownload);
            hideProgress();
        }

        /**
         * Shows a short Snackbar anchored on the root and changes no view state.
         */
        @Override
        public final void showDownloadFailed() {
            Snackbar.make(getRoot(), R.string.download_failed, Snackbar.LENGTH_SHORT).show();
        }

        @Override
        public final void showNetworkError(Function0<Unit> onRetry) {
            Toast.makeText(getRoot().getContext(), R.string.connection_error_network, Toast.LENGTH_SHORT).show();
        }

        /**
         * Ad loading is left to DetailAds.loader, which is given the container and the host
         * activity.
         */
        @Override
        public final void showAd() {
            FrameLayout frameLayout = this.binding.adContainer;
            DetailAds.loader.attach(frameLayout, this.activity);
        }

        /**
         * Shared by bindDefaults, showDownloadButton and showCompletedState, so the bar and
         * percent text are always cleared together.
         */
        public final void hideProgress() {
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            ImageLoaderUtil.hide(progressBar);
            AppCompatTextView appCompatTextView = this.binding.tvDownloadPercent;
            ImageLoaderUtil.hide(appCompatTextView);
        }
    }

    public static final class FullDetailHolder extends DetailViewHolder {

        /**
         * Host activity, handed to FullDetailAds when showAd attaches the ad.
         */
        public final Activity activity;
        public final ThemeDetailFullBinding binding;
        public final AppCompatImageView closeView;

        /**
         * Runs the same lookup chain as the activity holder, but finds a CardView ad container, a
         * RatioCardView, a toolbar frame, a button and a StatusPageView. Any missing view ends in
         * the exception below.
         */
        public FullDetailHolder(Activity activity) {
            super();
            this.activity = activity;
            View view = activity.getLayoutInflater().inflate(R.layout.theme_detail_full_activity, null, false);
            // id of the view being looked up, reported when it is missing
            int id = R.id.adContainer;
            CardView adContainer = ViewBindings.findChildViewById(view, R.id.adContainer);
            if (adContainer != null) {
                id = R.id.cardThemePreview;
                RatioCardView cardThemePreview = ViewBindings.findChildViewById(view, R.id.cardThemePreview);
                if (cardThemePreview != null) {
                    id = R.id.closeIV;
                    AppCompatImageView closeIV = ViewBindings.findChildViewById(view, R.id.closeIV);
                    if (closeIV != null) {
                        id = R.id.contentLayout;
                        LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.contentLayout);
                        if (contentLayout != null) {
                            id = R.id.flToolbar;
                            FrameLayout flToolbar = ViewBindings.findChildViewById(view, R.id.flToolbar);
                            if (flToolbar != null) {
                                id = R.id.iconIV;
                                AppCompatImageView iconIV = ViewBindings.findChildViewById(view, R.id.iconIV);
                                if (iconIV != null) {
                                    id = R.id.nameTV;
                                    AppCompatTextView nameTV = ViewBindings.findChildViewById(view, R.id.nameTV);
                                    if (nameTV != null) {
                                        id = R.id.pbDownloadPercent;
                                        ProgressBar pbDownloadPercent = ViewBindings.findChildViewById(view,
                                                R.id.pbDownloadPercent);
                                        if (pbDownloadPercent != null) {
                                            id = R.id.promotionIV;
                                            AppCompatImageView promotionIV = ViewBindings.findChildViewById(view,
                                                    R.id.promotionIV);
                                            if (promotionIV != null) {
                                                id = R.id.tvAction;
                                                AppCompatButton tvAction = ViewBindings.findChildViewById(view,
                                                        R.id.tvAction);
                                                if (tvAction != null) {
                                                    id = R.id.viewDetailStatus;
                                                    StatusPageView viewDetailStatus = ViewBindings.findChildViewById(view,
                                                            R.id.viewDetailStatus);
                                                    if (viewDetailStatus != null) {
                                                        // The cast requires theme_detail_full_activity to
                                                        // have a ConstraintLayout root.
                                                        this.binding = new ThemeDetailFullBinding((ConstraintLayout) view,
                                                                adContainer, closeIV, flToolbar, iconIV, nameTV,
                                                                pbDownloadPercent, promotionIV, tvAction, viewDetailStatus);
                                                        this.closeView = closeIV;
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // id names the first lookup that failed, for example cardThemePreview when the preview
            // card is absent.
            String resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        @Override
        public final ConstraintLayout getRoot() {
            ConstraintLayout constraintLayout = this.binding.root;
            return constraintLayout;
        }

        @Override
        public final ImageView getCloseView() {
            return this.closeView;
        }

        /**
         * Unlike the activity holder, the defaults end in the completed state: the button is
         * enabled and labelled apply, and the progress bar is hidden.
         */
        @Override
        public final void bindDefaults() {
            Context context = getRoot().getContext();
            if (context != null) {
                this.binding.iconIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_notif));
                this.binding.promotionIV.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.keyboard_preview));
                this.binding.nameTV.setText(context.getString(R.string.app_name));
                showCompletedState();
            }
        }

        /**
         * Picks the icon the same way as ActivityDetailHolder.bindTheme: pushIcon, then icon when
         * pushIcon is empty, then previewCompress.
         */
        @Override
        public final void bindTheme(Theme theme) {
            // An empty push icon falls back to the icon; a missing one to the compressed preview
            String str = theme.pushIcon;
            String str2 = null;
            String str3;
            if (str != null) {
                str3 = str.length() == 0 ? theme.icon : str;
                if (str3 == null) {
                    str3 = theme.previewCompress;
                }
            } else {
                str3 = theme.previewCompress;
            }
            // dontAnimate makes Glide load the icon without its transition.
            Glide.with(this.binding.iconIV).load(str3).dontAnimate().into(this.binding.iconIV);
            Glide.with(this.binding.promotionIV).load(theme.preview).placeholder(R.drawable.promotion_theme_placeholder).into(this.binding.promotionIV);
            TextView textView = this.binding.nameTV;
            // The name text shows the author's name. A null author or a null name gives an empty
            // string, which still replaces any earlier text.
            Designer designer = theme.author;
            if (designer != null) {
                str2 = designer.name;
            }
            if (str2 == null) {
                str2 = "";
            }
            textView.setText(str2);
        }

        /**
         * The button starts disabled. showDownloadPrompt, showDownloadButton and
         * showCompletedState enable it again, and showDownloadFailed does so through
         * showDownloadButton.
         */
        @Override
        public final void setActionClickListeners(final Function0<Unit> onAction) {
            this.binding.tvAction.setEnabled(false);
            AppCompatButton button = this.binding.tvAction;
            button.setOnClickListener(new FunctionClickListener(view -> {
                onAction.invoke();
                return Unit.INSTANCE;
            }));
        }

        /**
         * In this layout the StatusPageView shows loading, not a spinner.
         */
        @Override
        public final void setLoadingVisible(boolean visible) {
            this.binding.viewDetailStatus.setLoadingVisible(visible);
        }

        /**
         * Only the bar moves, since this layout has no percent text.
         */
        @Override
        public final void setDownloadProgress(int progress) {
            this.binding.pbDownloadPercent.setProgress(progress);
        }

        /**
         * Resets the bar to zero and hides it, so the next showProgressState shows it starting
         * empty.
         */
        @Override
        public final void resetProgress() {
            this.binding.pbDownloadPercent.setProgress(0);
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Only the bar is hidden. The button is left as it was.
         */
        @Override
        public final void hideLoadingViews() {
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            progressBar.setVisibility(View.GONE);
        }

        /**
         * Enables and shows the button with the unlock label, then hides the progress bar.
         */
        @Override
        public final void showDownloadPrompt() {
            this.binding.tvAction.setEnabled(true);
            AppCompatButton button = this.binding.tvAction;
            button.setVisibility(View.VISIBLE);
            this.binding.tvAction.setText(getRoot().getContext().getString(R.string.unlock));
            hideProgress();
        }

        /**
         * The button goes GONE while the bar is shown. Its enabled flag and label stay as they
         * were.
         */
        @Override
        public final void showProgressState() {
            AppCompatButton button = this.binding.tvAction;
            button.setVisibility(View.GONE);
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public final void showDownloadButton() {
            this.binding.tvAction.setEnabled(true);
            AppCompatButton button = this.binding.tvAction;
            button.setVisibility(View.VISIBLE);
            this.binding.tvAction.setText(getRoot().getContext().getString(R.string.download));
            hideProgress();
        }

        /**
         * Same three steps as showDownloadButton, but with the apply label.
         */
        @Override
        public final void showCompletedState() {
            this.binding.tvAction.setEnabled(true);
            AppCompatButton button = this.binding.tvAction;
            button.setVisibility(View.VISIBLE);
            this.binding.tvAction.setText(getRoot().getContext().getString(R.string.apply));
            hideProgress();
        }

        @Override
        public final void showDownloadFailed() {
            // Afterwards the download button returns, so the user can try again.
            Toast.makeText(getRoot().getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
            showDownloadButton();
        }

        /**
         * The error appears on the status view at once. The retry listener set next clears it
         * before calling onRetry, and within this class only another showNetworkError call shows
         * the error again.
         */
        @Override
        public final void showNetworkError(final Function0<Unit> onRetry) {
            this.binding.viewDetailStatus.setErrorVisible(true);
            // Hides the error view and retries when the user asks for it
            final class RetryAction extends Lambda implements Function0 {
                RetryAction() {
                    // Arity 0 matches Function0.
                    super(0);
                }

                @Override
                public final Object invoke() {
                    FullDetailHolder.this.binding.viewDetailStatus.setErrorVisible(false);
                    onRetry.invoke();
                    return Unit.INSTANCE;
                }
            }
            this.binding.viewDetailStatus.setRetryListener(new RetryAction());
        }

        @Override
        public final void showAd() {
            // The container is made visible before FullDetailAds attaches to it.
            CardView cardView = this.binding.adContainer;
            cardView.setVisibility(View.VISIBLE);
            FullDetailAds.loader.attach(this.binding.adContainer, this.activity);
        }

        /**
         * Called by every state that shows the button, so those states never leave the bar on
         * screen beside it.
         */
        public final void hideProgress() {
            ProgressBar progressBar = this.binding.pbDownloadPercent;
            progressBar.setVisibility(View.GONE);
        }
    }
}
