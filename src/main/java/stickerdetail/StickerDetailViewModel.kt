/*
 * Holds a sticker pack's page state as LiveData and downloads the pack into the app's stickers
 * directory. startDownload sets status 4 and downloads off the main thread while posting percent
 * progress. It then sets 5 on success, or goes back to 1 and sets downloadFailed on any failure.
 * The event helpers log the pack key and the intent's source.
 */
package stickerdetail

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bralerix.event.app.EventLogger
import com.bralerix.event.app.EventParams
import core.AppContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.URL

/**
 * A sticker pack's page state. Status: 1 download, 2 unlock, 3 unlocked, 4 downloading,
 * 5 stored in the app's files (apply).
 */
class StickerDetailViewModel : ViewModel() {
    var stickerResItem: StickerResItem? = null
    val stickerItemData = MutableLiveData<StickerItem>()
    val stickerItem: LiveData<StickerItem> = stickerItemData
    val statusData = MutableLiveData<Int>()
    val status: LiveData<Int> = statusData
    val downloadFailed = MutableLiveData<Boolean>()
    private val progressData = MutableLiveData<Int>()
    val downloadProgress: LiveData<Int> = progressData

    fun startDownload() {
        // With no pack set, nothing happens and the status stays as it was.
        val item = stickerItemData.value ?: return
        statusData.value = 4
        viewModelScope.launch {
            // runCatching turns every download error into a failed result, so the status always
            // leaves 4.
            val stored = withContext(Dispatchers.IO) { runCatching { download(item) }.isSuccess }
            // This runs back on the main dispatcher of viewModelScope, so value can be set
            // directly.
            statusData.value = if (stored) 5 else 1
            if (!stored) downloadFailed.value = true
        }
    }

    private fun download(item: StickerItem) {
        val dir = File(AppContext.getInstance().context.filesDir, "stickers")
        dir.mkdirs()
        // Writes to a .part file and renames it to .zip only after the whole stream is written, so
        // an interrupted download leaves no .zip.
        val part = File(dir, item.key + ".part")
        val connection = URL(item.downloadUrl).openConnection()
        // This is -1 when the server sends no length, and then no progress is posted.
        val length = connection.contentLength
        connection.getInputStream().use { input ->
            part.outputStream().use { output ->
                val buffer = ByteArray(512)
                var done = 0L
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    // Progress is a percent of the 64-bit count: 256 of 1024 bytes gives 25.
                    // postValue is used because this runs off the main thread.
                    if (length > 0) progressData.postValue((done * 100 / length).toInt())
                }
            }
        }
        if (!part.renameTo(File(dir, item.key + ".zip"))) throw IOException("pack not stored: " + item.key)
    }

    fun reportEvent(intent: Intent?, action: String) {
        EventLogger.logEvent(AppContext.getInstance().context, "sticker_detail", action, params(intent))
    }

    fun reportUnlockEvent(intent: Intent?, action: String?) {
        EventLogger.logEvent(AppContext.getInstance().context, "sticker_unlock", action, params(intent))
    }

    fun buildTrackSpec(intent: Intent): String = params(intent).toString()

    private fun params(intent: Intent?) =
        EventParams().put("sticker", stickerResItem?.res?.key).put("source", intent?.getStringExtra("key_source"))
}
