/*
 * Holds a preview row's binding and a retry callback, and turns an apply request into one of two
 * paths. An unlocked wallpaper's full image is streamed from its URL on a new thread into
 * WallpaperManager, and the result is toasted on the main looper. For a locked wallpaper, a reward
 * callback is registered on unlockAd before the ad is loaded and shown. The reward unlocks the
 * wallpaper and refreshes the row, and closing the ad removes the callback. unlockAd is static, so
 * every holder shares one ad and its callbacks.
 */
package app.wallpaper.detail;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.data.model.wallpaper.WallpaperKt;
import com.bralerix.data.model.wallpaper.WallpaperPreviewItem;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import ads.AccountManager;
import callback.OidCallback;
import databinding.WallpaperPreviewItemBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The head row of a wallpaper's detail list: preview pages, author, and apply or unlock. */
public final class WallpaperPreviewViewHolder extends RecyclerView.ViewHolder {
    /** The rewarded ad that unlocks a locked wallpaper. */
    public static final AccountManager unlockAd = new AccountManager("wallpaper_unlock");
    public final WallpaperPreviewItemBinding binding;
    public final Function0<Unit> onRetry;

    public WallpaperPreviewViewHolder(WallpaperPreviewItemBinding binding, Function0<Unit> onRetry) {
        super(binding.rootView);
        this.binding = binding;
        this.onRetry = onRetry;
    }

    /** Sets the row's wallpaper as the system wallpaper, or, while it is locked, shows the ad that unlocks it. */
    public void applyOrUnlock() {
        RecyclerView.Adapter<?> adapter = getBindingAdapter();
        int position = getBindingAdapterPosition();
        // Does nothing unless the holder is still bound to a WallpaperItemAdapter at a real
        // position.
        if (!(adapter instanceof WallpaperItemAdapter) || position == RecyclerView.NO_POSITION) {
            return;
        }
        // The row at this position must be a WallpaperPreviewItem for the cast to hold.
        Wallpaper wallpaper = ((WallpaperPreviewItem) ((WallpaperItemAdapter) adapter).items.get(position)).getWallpaper();
        Activity activity = (Activity) itemView.getContext();
        if (wallpaper == null) {
            return;
        }
        if (!WallpaperKt.isLocked(wallpaper)) {
            // Passes the application context, which the download thread and the later toast use
            // instead of the activity.
            apply(activity.getApplicationContext(), wallpaper.getContent().getImageUrl());
            return;
        }
        unlockAd.addCallback(new OidCallback() {
            @Override
            public void onRewarded(String oid) {
                WallpaperKt.unlock(wallpaper);
                // position was captured before the ad was shown, so the refresh targets the row as
                // it was then.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onAdClosed(String oid) {
                // Each attempt adds one callback, which stays until the ad closes.
                unlockAd.removeCallback(this);
            }
        });
        unlockAd.load(activity);
        unlockAd.show(activity);
    }

    private static void apply(Context context, String imageUrl) {
        new Thread(() -> {
            boolean applied;
            // try-with-resources closes the stream even when setStream fails; only IOException
            // turns into the failure message.
            try (InputStream image = new URL(imageUrl).openStream()) {
                WallpaperManager.getInstance(context).setStream(image);
                applied = true;
            } catch (IOException e) {
                applied = false;
            }
            int message = applied ? R.string.wallpaper_applied : R.string.wallpaper_apply_failed;
            // Toasts are shown from the main thread, so the message is posted to the main looper.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
        }).start();
    }
}
