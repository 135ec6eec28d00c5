/*
 * Holds the views of one category row, looked up once by id when the holder is built.
 */
package app.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import util.CoroutineLauncher;

public final class CategoryViewHolder extends RecyclerView.ViewHolder{

    public FrameLayout categoryContent;
    public ImageView cover;
    public TextView contentText;
    public View container;

    /**
     * Set to 0 in the static block below, and nothing shown here changes it.
     */
    public static final int defaultType;

    /**
     * Field initializers run after super(view) has stored itemView, so its context is available
     * here. The value is 4 dp in pixels.
     */
    public int itemSpacing = CoroutineLauncher.dpToPx(this.itemView.getContext(), 4.0F);

    public CategoryViewHolder(View view) {
        super(view);
        categoryContent = view.findViewById(R.id.fl_category_content);
        cover = view.findViewById(R.id.cover);
        contentText = view.findViewById(R.id.content);
        container = view.findViewById(R.id.container);
    }



    static {
        defaultType = 0;
    }
}
