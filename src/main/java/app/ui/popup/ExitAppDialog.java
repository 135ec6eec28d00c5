/*
 * Shows an exit confirmation dialog whose yes and no labels get click listeners once the view
 * binding exists, and logs a show event when the fragment is created. Key events on the dialog go
 * to ExitAppKeyListener, which is given this fragment.
 */
package app.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import listener.ExitOrThemeChangeListener;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import com.bralerix.event.app.EventLogger;
import com.bralerix.event.app.EventParams;

import common.DialogClickListener;

import databinding.ExitAppDialogBinding;

import kotlin.jvm.internal.Intrinsics;

import ui.BaseDialogFragment;

public final class ExitAppDialog extends BaseDialogFragment {
    public static final int DEFAULT_CODE = 0;

    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup group) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.exit_app_dialog_fragment, group, false);
        // Each required view is looked up in turn with missingId updated first, so a missing view
        // raises an error naming its resource id.
        int missingId = R.id.noTV;
        TextView noView = (TextView) ViewBindings.findChildViewById(view, R.id.noTV);
        if (noView != null) {
            missingId = R.id.okTV;
            TextView okView = (TextView) ViewBindings.findChildViewById(view, R.id.okTV);
            if (okView != null) {
                return new ExitAppDialogBinding((FrameLayout) view, noView, okView);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void setupListeners() {
        // Assumes the base class has already set binding; checkNotNull throws if this runs before
        // the view is built.
        ViewBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        ((ExitAppDialogBinding) binding).okTV.setOnClickListener(new ExitOrThemeChangeListener(this, 3));
        ViewBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        ((ExitAppDialogBinding) binding2).noTV.setOnClickListener(new DialogClickListener(this, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext may return null while requireContext throws instead; both are read here and
        // passed to the logger.
        Context context = getContext();
        Context requireContext = requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        EventLogger.logEvent(context, "exit_pop", "show", EventParams.create(requireContext));
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog built by the base class is kept and only a key listener is added, so the
        // superclass setup stays in place.
        Dialog onCreateDialog = super.onCreateDialog(savedInstanceState);
        Intrinsics.checkNotNullExpressionValue(onCreateDialog, "super.onCreateDialog(savedInstanceState)");
        onCreateDialog.setOnKeyListener(new ExitAppKeyListener(this));
        return onCreateDialog;
    }
}
