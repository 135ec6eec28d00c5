/*
 * Binds theme_detail_fragment: inflate builds the layout, optionally into a parent, and finds the
 * five children by id; getRoot returns the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class ThemeDetailFragmentBinding implements ViewBinding {
    public final LinearLayout root;
    public final FrameLayout flDownload;
    public final FrameLayout flUnlock;
    public final ProgressBar pbProgress;
    public final TextView tvSuccessText;
    public final AppCompatTextView tvAction;

    public ThemeDetailFragmentBinding(LinearLayout root, FrameLayout flDownload, FrameLayout flUnlock, ProgressBar pbProgress, TextView tvSuccessText, AppCompatTextView tvAction) {
        this.root = root;
        this.flDownload = flDownload;
        this.flUnlock = flUnlock;
        this.pbProgress = pbProgress;
        this.tvSuccessText = tvSuccessText;
        this.tvAction = tvAction;
    }

    public static ThemeDetailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // inflate gives back the parent itself when attach is true and the new layout root when
        // attach is false. That result is cast to LinearLayout and searched for the child ids.
        View view = inflater.inflate(R.layout.theme_detail_fragment, parent, attach);
        // A missing id leaves that field null; flDownload and flUnlock are both FrameLayouts, each
        // found by its own id.
        return new ThemeDetailFragmentBinding((LinearLayout) view, view.findViewById(R.id.flDownload),
                view.findViewById(R.id.flUnlock), view.findViewById(R.id.pbProgress),
                view.findViewById(R.id.tvSuccessText), view.findViewById(R.id.tvAction));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
