/*
 * Builds a redeem dialog with an app list, a loading bar and a call-to-action area, wiring the
 * more apps text and the close icon to click listeners. When its data is set up it posts a width
 * task to the root view and starts loading an ad for the redeem placement, and once the view
 * exists it launches a coroutine that loads the app list. Creation logs a show event, and key
 * events go to RedeemKeyListener.
 */
package app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import action.ActionClickListener;

import ads.AdLoader;

import adplacement.RedeemAdPlacement;

import listener.MoreAppsOrPreviewClickListener;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventParams;

import databinding.RedeemDialogBinding;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import ui.BaseDialogFragment;

public final class RedeemDialog extends BaseDialogFragment {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.redeem_dialog_fragment, group, false);
        // The eight required children are checked in order, updating missingId before each lookup,
        // so the exception names the first absent view; the root must be a LinearLayout or the
        // cast fails.
        int missingId = R.id.appsRV;
        RecyclerView appsView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.appsRV);
        if (appsView != null) {
            missingId = R.id.closeIV;
            ImageView closeView = (ImageView) ViewBindings.findChildViewById(view, R.id.closeIV);
            if (closeView != null) {
                missingId = R.id.contentLayout;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.contentLayout);
                if (contentLayout != null) {
                    missingId = R.id.ctaLayout;
                    FrameLayout ctaLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.ctaLayout);
                    if (ctaLayout != null) {
                        missingId = R.id.listLayout;
                        FrameLayout listLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.listLayout);
                        if (listLayout != null) {
                            missingId = R.id.loadingPB;
                            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.loadingPB);
                            if (loadingBar != null) {
                                missingId = R.id.moreAppsTV;
                                TextView moreAppsView = (TextView) ViewBindings.findChildViewById(view, R.id.moreAppsTV);
                                if (moreAppsView != null) {
                                    missingId = R.id.titleTV;
                                    TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.titleTV);
                                    if (titleView != null) {
                                        return new RedeemDialogBinding((LinearLayout) view, appsView, closeView,
                                                contentLayout, ctaLayout, listLayout, loadingBar, moreAppsView,
                                                titleView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupListeners() {
        // Relies on the base class having created binding; checkNotNull throws if the listeners
        // are set up before the view exists.
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((RedeemDialogBinding) binding).moreAppsTV.setOnClickListener(new MoreAppsOrPreviewClickListener(this, 4));
        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((RedeemDialogBinding) binding2).closeIV.setOnClickListener(new ActionClickListener(this, 3));
    }

    @Override
    public final void initData() {
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((RedeemDialogBinding) binding).root.post(new RedeemDialogWidthTask(this, 9));
        // The ad for the shared redeem placement is requested as soon as data is set up, so it can
        // load while the dialog shows; requireActivity throws if the fragment is detached.
        RedeemAdPlacement placement = RedeemAdPlacement.instance;
        FragmentActivity requireActivity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        AdLoader.loadDefault(placement, requireActivity, null, 2, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs one show event each time the fragment is created, so a recreated dialog logs again.
        Context context = getContext();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        EventLogger.logEvent(context, "redeem_pop", "show", EventParams.create(requireContext));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the dialog built by the base class and only adds a key listener that receives this
        // fragment.
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(onCreateDialog, "super.onCreateDialog(savedInstanceState)");
        onCreateDialog.setOnKeyListener(new RedeemKeyListener(this));
        return onCreateDialog;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The lifecycle scope belongs to the fragment, not its view, so the load is cancelled when
        // the fragment is destroyed rather than when only its view is.
        super.onViewCreated(view, savedInstanceState);
        // Loads the app list in the fragment's lifecycle scope
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadAppsTask(this));
    }
}
