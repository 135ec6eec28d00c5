/*
 * Listens to the system clipboard and keeps a history list, saved as a JSON array under "items"
 * after each change it makes. A new clip goes to the front, and a clip equal to an item already
 * kept moves that item to the front with a fresh time. getInstance builds a new instance,
 * reloading the saved history, whenever the app context changes. lastClip is the newest text seen,
 * and sync compares against it.
 */
package app.clipboard;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralerix.model.app.ClipBoardItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import core.AppContext;

/** The clipboard history: texts copied on the system clipboard, newest first, kept in preferences. */
public final class ClipboardManager2 implements ClipboardManager.OnPrimaryClipChangedListener {
    private static ClipboardManager2 instance;

    private final Context context;
    private final ClipboardManager system;
    private final SharedPreferences prefs;
    private final ArrayList<ClipBoardItem> items = new ArrayList<>();
    private String lastClip;

    private ClipboardManager2(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("clipboard_history", Context.MODE_PRIVATE);
        try {
            // With nothing saved yet, the default "[]" parses to no items.
            JSONArray array = new JSONArray(prefs.getString("items", "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                items.add(new ClipBoardItem(o.getString("content"), o.getLong("timestamp"), o.getBoolean("top")));
            }
        } catch (JSONException e) {
            // One unreadable entry discards the whole list, including entries read before it, so
            // the history starts empty.
            items.clear();
        }
        this.system = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        system.addPrimaryClipChangedListener(this);
    }

    public static synchronized ClipboardManager2 getInstance() {
        Context context = AppContext.getInstance().getContext();
        // Comparing contexts rebuilds the instance after the app context changes, so the returned
        // instance uses the current one.
        if (instance == null || instance.context != context) {
            instance = new ClipboardManager2(context);
        }
        return instance;
    }

    public List<ClipBoardItem> getItems() {
        return items;
    }

    @Override
    public void onPrimaryClipChanged() {
        String text = primaryText();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Recorded so that a later sync does not add the same clip again.
        lastClip = text;
        ClipBoardItem item = new ClipBoardItem(text, System.currentTimeMillis(), false);
        // indexOf uses ClipBoardItem.equals. When it finds a kept item, that item, with its own
        // top flag, is moved and the new one is dropped.
        int index = items.indexOf(item);
        if (index >= 0) {
            item = items.remove(index);
            item.setTimestamp(System.currentTimeMillis());
        }
        items.add(0, item);
        save();
    }

    /** Takes the system's current clip if it was copied while nobody listened. */
    public void sync() {
        // For example, if lastClip is "a" and the system now holds "b", the texts differ, so "b"
        // is added as if just copied. Two nulls count as equal, so nothing happens.
        if (!TextUtils.equals(primaryText(), lastClip)) {
            onPrimaryClipChanged();
        }
    }

    public void update(ClipBoardItem item) {
        int index = items.indexOf(item);
        if (index >= 0) {
            items.set(index, item);
            save();
        }
    }

    public void remove(ClipBoardItem item) {
        if (items.remove(item)) {
            save();
        }
    }

    private String primaryText() {
        ClipData clip = system.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return null;
        }
        // Only the first item of the clip is read; coerceToText turns non-text items such as URIs
        // into text.
        CharSequence text = clip.getItemAt(0).coerceToText(context);
        return text == null ? null : text.toString();
    }

    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (ClipBoardItem item : items) {
                array.put(new JSONObject().put("content", item.getContent()).put("timestamp", item.getTimestamp()).put("top", item.isTop()));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString("items", array.toString()).apply();
    }
}
