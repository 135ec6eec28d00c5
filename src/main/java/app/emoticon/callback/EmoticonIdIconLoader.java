/*
 * Loads an icon chosen by an Integer into the activity's icon view with Glide, using the same
 * placeholder, crop and 2 dp corner options as a one-argument Kotlin function.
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

import util.CoroutineLauncher;

public final class EmoticonIdIconLoader extends Lambda<Unit> implements Function1<Integer, Unit> {
    private final EmoticonContentActivity activity;

    @Override
    public Unit invoke(Integer iconId) {
        // Only exactly 0 skips the load, and null or any nonzero value, negatives included, goes
        // to Glide. For example, 0 leaves the current image and 5 starts a request.
        boolean shouldLoad = iconId == null || iconId.intValue() != 0;
        if (shouldLoad) {
            Glide.with(activity)
                .load(iconId)
                .placeholder(R.drawable.placeholder_icon)
                .error(R.drawable.placeholder_icon)
                .apply(new RequestOptions().centerCrop().transform(new RoundedCorners(CoroutineLauncher.dpToPx(activity, 2.0f))))
                .into(EmoticonContentActivity.getBinding(activity).iconView);
        }
        return Unit.INSTANCE;
    }

    public EmoticonIdIconLoader(EmoticonContentActivity activity) {
        // The arity 1 matches the single Integer argument.
        super(1);
        this.activity = activity;
    }
}
