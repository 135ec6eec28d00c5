/*
 * Handles two kinds of click, chosen by type: sharing a clipboard entry's text through the system
 * share chooser, or handing a tapped wallpaper and the panel's whole wallpaper list to the panel's
 * callback. The adapter and target are cast to concrete types picked by type, so whoever creates
 * the listener must pair them correctly. ClipboardAdapter does this when it binds a row's share
 * button with type 0 and the row's text. Once the text is non-empty, the share path ends by
 * refreshing AppContext and reporting a share event, whether or not the chooser started.
 */
package app.panel;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ikeyboard.theme.galaxy.drop.heart.R;
import com.bralerix.data.model.Item;
import com.bralerix.data.model.WallpaperItem;
import com.bralerix.event.app.EventLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import app.callback.WallpaperCallback;
import core.AppContext;
import app.util.CollectionUtils;
import app.wallpaper.holder.WallpaperViewHolder;
import app.wallpaper.home.WallpaperPanel;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick. With 0, adapter must be a ClipboardHolder.ClipboardAdapter and
     * target a String. With any other value, adapter must be a WallpaperPanel and target a
     * WallpaperViewHolder, or the casts throw ClassCastException.
     */
    public final int type;
    public final RecyclerView.Adapter adapter;
    public final Object target;

    public ActionClickListener(RecyclerView.Adapter adapter, Object target, int type) {
        this.type = type;
        this.adapter = adapter;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ClipboardHolder.ClipboardAdapter clipboardAdapter = (ClipboardHolder.ClipboardAdapter) this.adapter;
                String text = (String) this.target;
                Objects.requireNonNull(clipboardAdapter);
                // Null or empty text returns here, so nothing is shared, refreshed or logged. Rows
                // whose content was null are bound with "" and stop at this check.
                if (TextUtils.isEmpty(text)) {
                    return;
                }
                try {
                    // The chooser is titled with the app name. FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work when the holder's context is not an Activity.
                    Intent chooser = Intent.createChooser(new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), clipboardAdapter.getHolder().context.getResources().getString(R.string.app_name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    clipboardAdapter.getHolder().context.startActivity(chooser);
                } catch (Exception e) {
                    e.printStackTrace();
                    Context holderContext = clipboardAdapter.getHolder().context;
                    Toast.makeText(holderContext, holderContext.getString(R.string.text_share_failed), Toast.LENGTH_SHORT).show();
                }
                Objects.requireNonNull(clipboardAdapter.getHolder());
                AppContext.getInstance().refresh();
                EventLogger.report("copy_paste_tip", "share", "click", null, null);
                return;
            default:
                WallpaperPanel wallpaperPanel = (WallpaperPanel) this.adapter;
                WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) this.target;
                // The item is looked up from the holder's current binding position, not a position
                // captured at bind time, so rows that moved since binding still resolve to the
                // tapped item.
                Item item = (Item) wallpaperPanel.items.get(wallpaperViewHolder.getBindingAdapterPosition());
                // Taps on entries that are not WallpaperItem do nothing.
                if (item instanceof WallpaperItem) {
                    // Keeps only wallpaper entries, in list order. For example, [header, w1, ad,
                    // w2] becomes [w1, w2], and each is then mapped to its wallpaper in the same
                    // order.
                    ArrayList arrayList = new ArrayList();
                    for (Object obj : wallpaperPanel.items) {
                        if (obj instanceof WallpaperItem) {
                            arrayList.add(obj);
                        }
                    }
                    ArrayList arrayList2 = new ArrayList(CollectionUtils.sizeOrDefault(arrayList));
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        arrayList2.add(((WallpaperItem) it.next()).getWallpaper());
                    }
                    WallpaperCallback wallpaperCallback = wallpaperPanel.callback;
                    // With no callback set, the tap is ignored after the list has been built.
                    if (wallpaperCallback == null) {
                        return;
                    }
                    wallpaperCallback.invoke(arrayList2, ((WallpaperItem) item).getWallpaper());
                    return;
                }
                return;
        }
    }
}
