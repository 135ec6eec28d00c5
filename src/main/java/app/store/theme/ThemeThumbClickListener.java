/*
 * Logs an item_click event in the theme_center category with the row position as text. It then
 * starts the detail activity from the adapter's context, passing the thumb converted by toTheme
 * under "key_theme".
 */
package app.store.theme;

import android.content.Intent;
import android.view.View;

import com.bralerix.event.app.EventLogger;
import com.bralerix.ui.store.singlecategory.model.SingleCategoryThemeThumb;
import com.bralerix.ui.themes.detail.style2.ThemeDetailStyle2Activity;

/** A theme thumbnail click: opens the theme's detail page. */
public final class ThemeThumbClickListener implements View.OnClickListener {
    private final ThemeThumbAdapter adapter;
    private final SingleCategoryThemeThumb thumb;
    private final int position;

    public ThemeThumbClickListener(ThemeThumbAdapter adapter, SingleCategoryThemeThumb thumb, int position) {
        this.adapter = adapter;
        this.thumb = thumb;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position 4 is logged as "4", and the last two fields are null.
        EventLogger.logItemEvent("theme_center", "item_click", String.valueOf(position), null, null);
        adapter.context.startActivity(new Intent(adapter.context, ThemeDetailStyle2Activity.class).putExtra("key_theme", thumb.toTheme()));
    }
}
