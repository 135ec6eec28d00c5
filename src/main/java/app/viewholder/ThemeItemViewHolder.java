/*
 * Holds the cover image and name text of one theme item, looked up once by id when the holder is
 * built.
 */
package app.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

public final class ThemeItemViewHolder extends RecyclerView.ViewHolder{

    public ImageView cover;
    public TextView name;

    public ThemeItemViewHolder(View view) {
        super(view);
        cover = view.findViewById(R.id.cover);
        name = view.findViewById(R.id.name);
    }

    static {
        // A blank static final must be assigned exactly once in a static initializer. A plain
        // assignment is allowed even though the declaration comes later in the text.
        defaultType = 0;
    }

    public static final int defaultType;
}
