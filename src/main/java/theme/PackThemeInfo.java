/*
 * Serves a theme's images straight out of its downloaded pack file, opening the zip afresh on
 * every lookup and closing it before returning. A missing image and an unreadable pack both give
 * null, just as the base theme does.
 */
package theme;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bralerix.plugin.manager.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** A downloaded theme pack: a zip whose images are named "<drawable name>.png", its logo "icon.png". */
public final class PackThemeInfo extends ThemeInfo {
    private final File pack;

    public PackThemeInfo(File pack, String name) {
        // The pack's file name is used as its package name, which is also the key it is stored
        // under in the theme store.
        super(pack.getName(), name);
        this.pack = pack;
    }

    @Override
    public Drawable getDrawable(String drawableName) {
        try (ZipFile zip = new ZipFile(pack)) {
            ZipEntry entry = zip.getEntry(drawableName + ".png");
            // An image the pack lacks gives null rather than an error, so callers can fall back to
            // their own drawable.
            if (entry == null) {
                return null;
            }
            try (InputStream in = zip.getInputStream(entry)) {
                return new BitmapDrawable(App.getContext().getResources(), BitmapFactory.decodeStream(in));
            }
        } catch (IOException e) {
            // A pack that cannot be opened or read counts the same as a pack without the image.
            return null;
        }
    }

    @Override
    public Drawable getIcon() {
        // The logo is just the pack's "icon" entry.
        return getDrawable("icon");
    }
}
