/*
 * An empty row: the shared static factory inflates the ad_placeholder_item layout, and the holder
 * binds nothing to it.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

/** The row of an item that a list has no other row for: it shows nothing. */
public final class DefaultViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    public static final class Factory {
        public DefaultViewHolder create(ViewGroup parent) {
            // Passing the parent with attach false gives the row the parent's layout params and
            // leaves the attaching to RecyclerView.
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_placeholder_item, parent, false));
        }
    }

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
