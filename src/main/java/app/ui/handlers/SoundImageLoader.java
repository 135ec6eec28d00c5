/*
 * A one-argument callback that loads an image URL with Glide into the sound image view of the
 * activity it was built with. The image is centre-cropped, with the default item background colour
 * shown while it loads and if it fails.
 */
package app.ui.handlers;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.sound.ui.SoundContentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.bumptech.glide.request.RequestOptions;

public final class SoundImageLoader extends Lambda implements Function1 {
    /**
     * Used both to scope the Glide request to this activity's lifecycle and to reach its view
     * binding.
     */
    public final SoundContentActivity activity;

    public SoundImageLoader(SoundContentActivity soundContentActivity) {
        super(1);
        this.activity = soundContentActivity;
    }

    @Override
    public final Object invoke(Object url) {
        // The argument must be a String URL. The same item_default_background colour is passed to
        // both placeholder and error.
        RequestBuilder<Drawable> request = Glide.with(this.activity).load((String) url).placeholder(R.color.item_default_background).error(R.color.item_default_background).apply(new RequestOptions().centerCrop());
        SoundContentActivity soundContentActivity = this.activity;
        // The binding is read at call time through the activity's static accessor, so the
        // activity's binding must already be set up when this runs.
        request.into(SoundContentActivity.accessBinding(soundContentActivity).soundImage);
        return Unit.INSTANCE;
    }
}
