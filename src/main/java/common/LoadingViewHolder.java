/*
 * A loading row with nothing to bind: the shared static factory inflates loading_item into a new
 * holder on each call.
 */
package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

/** The row shown while more of a list loads. */
public final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    public static final class Factory {
        public LoadingViewHolder create(ViewGroup parent) {
            // The parent supplies layout params, and attach false leaves the attaching to
            // RecyclerView.
            return new LoadingViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_item, parent, false));
        }
    }

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
