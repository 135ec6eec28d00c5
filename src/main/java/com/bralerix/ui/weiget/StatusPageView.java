/*
 * A frame with a progress bar and a retry button centred over each other. Its own visibility is
 * derived from theirs, so callers only toggle the two states.
 */
package com.bralerix.ui.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Covers a page while it loads, or when loading failed, with a retry button; hidden otherwise. */
public class StatusPageView extends FrameLayout {
    private final ProgressBar loadingView;
    private final Button retryButton;
    private Function0<Unit> retryListener;

    public StatusPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingView = new ProgressBar(context);
        retryButton = new Button(context);
        retryButton.setText(R.string.status_retry);
        // A click does nothing until a retry listener is set.
        retryButton.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.invoke();
            }
        });
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(retryButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Both children start hidden, so the frame starts GONE.
        setLoadingVisible(false);
        setErrorVisible(false);
    }

    public void setRetryListener(Function0<Unit> listener) {
        retryListener = listener;
    }

    public void setLoadingVisible(boolean visible) {
        loadingView.setVisibility(visible ? VISIBLE : GONE);
        update();
    }

    public void setErrorVisible(boolean visible) {
        retryButton.setVisibility(visible ? VISIBLE : GONE);
        update();
    }

    private void update() {
        // Loading true with error false shows the frame, and both false hides it. Both true shows
        // the two children overlapped.
        boolean shown = loadingView.getVisibility() == VISIBLE || retryButton.getVisibility() == VISIBLE;
        setVisibility(shown ? VISIBLE : GONE);
    }
}
