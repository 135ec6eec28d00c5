package common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;

/** The empty row kept for an ad, or for a row of no known kind. */
public final class DefaultViewHolder extends RecyclerView.ViewHolder {
    public static final Factory factory = new Factory();

    public static final class Factory {
        public DefaultViewHolder create(ViewGroup parent) {
            return new DefaultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_placeholder_item, parent, false));
        }
    }

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
