/*
 * A started service. startDownload puts the name, url and package name on an intent, and
 * onStartCommand queues the download on a single worker thread. download streams the response into
 * a cache part file, renames it into the packs directory and records the pack's name. Broadcasts
 * are keyed by url, so receivers can match them to the pack.
 */
package com.bralerix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloadrecord.DownloadRecorder;

/**
 * Downloads theme packs into the app's files, one at a time, and tells the pages how each goes by
 * local broadcasts carrying the pack's url: progress 0..100, then status 1 (done) or 3 (failed).
 */
public class PackThemeDownloadService extends Service {
    public static final String ACTION_PROGRESS = "com.kikatech.action.PACK_THEME_DOWNLOAD_PROGRESS_CHANGED";
    public static final String ACTION_STATUS = "com.kikatech.action.PACK_THEME_DOWNLOAD_STATUS_CHANGED";
    public static final int STATUS_STARTED = 0;
    public static final int STATUS_DONE = 1;
    public static final int STATUS_FAILED = 3;
    /** Preferences holding the name of each downloaded pack, by package name. */
    public static final String PACK_NAMES = "pack_theme_names";

    /**
     * One thread, so queued downloads run strictly one after another, off the main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void startDownload(Context context, String name, String url, String packageName) {
        context.startService(new Intent(context, PackThemeDownloadService.class)
                .putExtra("name", name).putExtra("url", url).putExtra("package_name", packageName));
    }

    public static File getPackDir(Context context) {
        return new File(context.getFilesDir(), "packs");
    }

    public static File getPackFile(Context context, String packageName) {
        return new File(getPackDir(context), packageName);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String name = intent.getStringExtra("name");
        String url = intent.getStringExtra("url");
        String packageName = intent.getStringExtra("package_name");
        executor.execute(() -> {
            download(name, url, packageName);
            // stopSelf with this startId stops the service only if no newer start has arrived, so
            // later queued downloads keep it alive.
            stopSelf(startId);
        });
        // If the process dies, the service is not restarted for unfinished downloads.
        return START_NOT_STICKY;
    }

    private void download(String name, String url, String packageName) {
        // Status 0 goes out before any byte is read.
        sendStatus(url, STATUS_STARTED);
        File file = getPackFile(this, packageName);
        // Bytes go to a part file first, so the pack path only ever receives a complete download,
        // through the rename.
        File part = new File(getCacheDir(), packageName + ".part");
        boolean done = false;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // A non-200 answer is treated as an IOException and ends in the failed status.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                long total = connection.getContentLengthLong();
                getPackDir(this).mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long read = 0;
                    int sent = -1;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        // The percent is computed in long arithmetic: after 8192 of 20000 bytes,
                        // 819200 / 20000 gives 40. Without a content length, total is -1, so
                        // progress stays -1 and no progress is broadcast.
                        int progress = total > 0 ? (int) (read * 100 / total) : -1;
                        // Sent only when the percent rises, so several reads inside one percent
                        // cause a single broadcast.
                        if (progress > sent) {
                            sent = progress;
                            sendProgress(url, progress);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
            // A failed rename leaves done false and is reported as a failure, the same as a
            // network error.
            done = part.renameTo(file);
            if (done) {
                getSharedPreferences(PACK_NAMES, MODE_PRIVATE).edit().putString(packageName, name).apply();
            }
        } catch (IOException e) {
            Log.w("PackThemeDownload", "download of " + url + " failed", e);
        }
        // Removes a leftover part after a failure; after a successful rename, nothing remains at
        // that path.
        part.delete();
        // Runs for both outcomes, before the final status is broadcast.
        DownloadRecorder.getInstance().remove(packageName);
        sendStatus(url, done ? STATUS_DONE : STATUS_FAILED);
    }

    private void sendProgress(String url, int progress) {
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent(ACTION_PROGRESS).putExtra("url", url).putExtra("progress", progress));
    }

    private void sendStatus(String url, int status) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(ACTION_STATUS)
                .putExtra("url", url).putExtra("status", status).putExtra("show_tip", status == STATUS_FAILED));
    }

    @Override
    public void onDestroy() {
        // Downloads already queued still run after shutdown, but no new ones are accepted.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
