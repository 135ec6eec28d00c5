/*
 * Loads an icon from a string source into the activity's icon view with Glide. It is a
 * one-argument Kotlin function that returns Unit, and the activity passed in serves as both the
 * Glide request scope and the owner of the binding that receives the image.
 */
package app.emoticon.callback;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.emoticon.ui.activity.EmoticonContentActivity;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.text.StringsKt;

import util.CoroutineLauncher;

public final class EmoticonIconLoader extends Lambda<Unit> implements Function1<String, Unit> {
    private final EmoticonContentActivity activity;

    @Override
    public Unit invoke(String iconUrl) {
        // Null, or blank text, skips the load, so whatever the view already shows
        // stays.
        boolean isEmpty = iconUrl == null || StringsKt.isBlank(iconUrl);
        if (!isEmpty) {
            Glide.with(activity)
                .load(iconUrl)
                .placeholder(R.drawable.placeholder_icon)
                .error(R.drawable.placeholder_icon)
                .apply(new RequestOptions().centerCrop().transform(new RoundedCorners(CoroutineLauncher.dpToPx(activity, 2.0f))))
                .into(EmoticonContentActivity.getBinding(activity).iconView);
        }
        return Unit.INSTANCE;
    }

    public EmoticonIconLoader(EmoticonContentActivity activity) {
        // super(1) gives the Kotlin Lambda base its arity, the single String argument.
        super(1);
        this.activity = activity;
    }
}
