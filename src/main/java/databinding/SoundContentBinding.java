/*
 * Binds sound_content_activity: inflate builds the layout and looks up soundImage and themeList by
 * id, and getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class SoundContentBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView soundImage;
    public final RecyclerView themeList;

    public SoundContentBinding(LinearLayout root, ImageView soundImage, RecyclerView themeList) {
        this.root = root;
        this.soundImage = soundImage;
        this.themeList = themeList;
    }

    public static SoundContentBinding inflate(LayoutInflater inflater) {
        // No parent, so the root gets no layout params from one; the caller attaches it.
        View root = inflater.inflate(R.layout.sound_content_activity, null, false);
        // The layout's root must be a LinearLayout for the cast, and a missing id leaves that
        // field null.
        return new SoundContentBinding((LinearLayout) root, root.findViewById(R.id.soundImage), root.findViewById(R.id.themeList));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
