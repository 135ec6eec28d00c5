package app.ui.handlers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.i_2;
import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.sound.ui.SoundContentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import n1.h_2;

public final class SoundImageLoader extends Lambda implements Function1 {
    public final SoundContentActivity activity;

    public SoundImageLoader(SoundContentActivity soundContentActivity) {
        super(1);
        this.activity = soundContentActivity;
    }

    @Override
    public final Object invoke(Object url) {
        // The argument must be a String URL. The same item_default_background colour is passed to
        // both w and k.
        i_2 request = ((i_2) ((i_2) Glide.l(this.activity).i((String) url).w(R.color.item_default_background)).k(R.color.item_default_background)).a(new h_2().m());
        SoundContentActivity soundContentActivity = this.activity;
        // The target view is the activity's soundImage, reached through the activity's binding
        // accessor.
        request.V(SoundContentActivity.accessBinding(soundContentActivity).soundImage);
        return Unit.INSTANCE;
    }
}
