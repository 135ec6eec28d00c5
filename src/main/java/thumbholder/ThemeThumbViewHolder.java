/*
 * Keeps a thumbnail cell's image view and its corner radius in pixels; both are looked up once,
 * when the holder is created, so binding need not repeat the lookups.
 */
package thumbholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

/** A theme thumbnail cell. */
public final class ThemeThumbViewHolder extends RecyclerView.ViewHolder {
    public final int cornerRadius;
    public final ImageView image;

    public ThemeThumbViewHolder(View itemView) {
        super(itemView);
        cornerRadius = itemView.getResources().getDimensionPixelSize(R.dimen.theme_thumb_corner);
        image = itemView.findViewById(R.id.thumbIV);
    }
}
