/*
 * Gets a whole wallpaper list and the clicked wallpaper through Intent extras, and builds one
 * vertical RecyclerView in code. Every time a wallpaper is shown, all of the adapter's rows are
 * rebuilt. A click on another wallpaper calls show again in place, so the activity moves between
 * wallpapers without starting a new one. The list jumps back to the top each time.
 */
package app.wallpaper.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.TitleItem;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** A wallpaper's detail list: its preview, then the other wallpapers of the list it was picked from. */
public final class WallpaperDetailActivity extends AppCompatActivity {
    private static final String EXTRA_WALLPAPERS = "extra_wallpapers";
    private static final String EXTRA_CLICKED = "extra_clicked";
    private final WallpaperItemAdapter adapter = new WallpaperItemAdapter();
    private ArrayList<Wallpaper> wallpapers;
    private RecyclerView list;

    public static Intent newIntent(Context context, List<Wallpaper> wallpapers, Wallpaper clicked) {
        // Copied into an ArrayList because putExtra needs a Serializable list and onCreate casts
        // the extra back to ArrayList.
        return new Intent(context, WallpaperDetailActivity.class)
                .putExtra(EXTRA_WALLPAPERS, new ArrayList<>(wallpapers))
                .putExtra(EXTRA_CLICKED, clicked);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wallpapers = (ArrayList<Wallpaper>) getIntent().getSerializableExtra(EXTRA_WALLPAPERS);
        list = new RecyclerView(this);
        list.setBackgroundResource(R.color.neon_bg_color);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // Returns Unit.INSTANCE because onItemClick is a Kotlin function type that is called from
        // Java.
        adapter.onItemClick = wallpaper -> {
            show(wallpaper);
            return Unit.INSTANCE;
        };
        setContentView(list);
        // Runs after wallpapers is read, because show builds the "more" rows from that list.
        show((Wallpaper) getIntent().getSerializableExtra(EXTRA_CLICKED));
    }

    private void show(Wallpaper wallpaper) {
        adapter.items.clear();
        adapter.items.add(new WallpaperPreviewItem(wallpaper));
        adapter.items.add(new TitleItem(getString(R.string.wallpaper_more_title)));
        for (Wallpaper other : wallpapers) {
            // Relies on Wallpaper.equals; every copy equal to the shown wallpaper is left out of
            // the "more" rows.
            if (!other.equals(wallpaper)) {
                adapter.items.add(new WallpaperItem(other));
            }
        }
        // A full refresh, because every row below the preview can change.
        adapter.notifyDataSetChanged();
        // Brings the new preview into view after a click far down the list.
        list.scrollToPosition(0);
    }
}
