/*
 * Lists the themes of a JSON array and loads each one's preview image with Glide. Both holder
 * kinds are built from the same card layout. The cards flag alone decides which holder wraps it,
 * and the bind step then gives a card holder rounded corners and an item holder a plain image. The
 * image address is base followed by the entry's preview string.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.json.JSONArray;

import app.ui.holder.ThemeCardViewHolder;
import app.ui.holder.ThemeItemViewHolder;

/** The themes a content pack lists: cards on the sound page, items on the emoticon page. */
public final class PackThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String base;
    private final JSONArray themes;
    private final boolean cards;

    public PackThemeAdapter(String base, JSONArray themes, boolean cards) {
        this.base = base;
        this.themes = themes;
        this.cards = cards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_card, parent, false);
        return cards ? new ThemeCardViewHolder(view) : new ThemeItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Plain string joining with no separator added: base "themes/" and preview "a.png" give
        // "themes/a.png". If the preview key is missing, optString adds nothing and only base
        // remains.
        String preview = base + themes.optJSONObject(position).optString("preview");
        if (holder instanceof ThemeCardViewHolder) {
            ImageView image = ((ThemeCardViewHolder) holder).imageView;
            Glide.with(image).load(preview).placeholder(R.drawable.placeholder_icon)
                    .transform(new RoundedCorners(((ThemeCardViewHolder) holder).cornerRadius)).into(image);
        } else {
            ImageView image = ((ThemeItemViewHolder) holder).imageView;
            Glide.with(image).load(preview).placeholder(R.drawable.placeholder_icon).into(image);
        }
    }

    @Override
    public int getItemCount() {
        return themes.length();
    }
}
