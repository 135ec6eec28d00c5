/*
 * A heading row: the factory inflates title_item, and bind puts the item's title text into it.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.TitleItem;
import com.ikeyboard.theme.galaxy.drop.heart.R;

/** A heading row of a list. */
public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    public static final class Factory {
        public TitleViewHolder create(ViewGroup parent) {
            return new TitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.title_item, parent, false));
        }
    }

    public TitleViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The root of title_item must itself be a TextView, because the cast takes itemView to be one.
     */
    public void bind(TitleItem item) {
        ((TextView) itemView).setText(item.getTitle());
    }
}
