/*
 * Drives the download dialog: the page and the dialog share these LiveData fields, and each
 * trigger method sets one of them. Status starts at STATUS_DOWNLOADING, so the dialog shows
 * progress until told otherwise. Several methods are aliases that forward to another: updateState
 * to updateStatus, onDownloadFinished to onDownloadComplete, and onRewardAdLoading to startUnlock.
 * Unlock and apply go out as Event values, a new one on every call, so each call reaches the
 * observers.
 */
package themedetail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import ads.AccountManager;
import helper.Event;
import kotlin.Unit;

/** The state of the download dialog, shared by the page and its dialog. */
public class DownloadViewModel extends ViewModel {
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_UNLOCKING = 2;

    /**
     * Holds one of the STATUS_ constants above.
     */
    public final MutableLiveData<Integer> status = new MutableLiveData<>(STATUS_DOWNLOADING);
    /**
     * Progress value, starting at 0.
     */
    public final MutableLiveData<Integer> progress = new MutableLiveData<>(0);
    public final MutableLiveData<Boolean> downloadSuccess = new MutableLiveData<>();
    public final MutableLiveData<Boolean> downloadFailed = new MutableLiveData<>();
    /**
     * Unit only marks that an unlock was asked for; it carries no data.
     */
    public final MutableLiveData<Event<Unit>> unlockEvent = new MutableLiveData<>();
    public final MutableLiveData<Event<Boolean>> applyEvent = new MutableLiveData<>();
    public final MutableLiveData<String> dialogAction = new MutableLiveData<>();
    public AccountManager dialogAd;

    public void updateStatus(int value) {
        status.setValue(value);
    }

    public void updateProgress(int value) {
        progress.setValue(value);
    }

    public void updateState(int value) {
        updateStatus(value);
    }

    public void onDownloadComplete() {
        downloadSuccess.setValue(true);
    }

    public void onDownloadFinished() {
        onDownloadComplete();
    }

    public void unlock() {
        unlockEvent.setValue(new Event<>(Unit.INSTANCE));
    }

    /**
     * Switches the dialog to the unlocking status; it does not load an ad itself.
     */
    public void startUnlock() {
        updateStatus(STATUS_UNLOCKING);
    }

    public void onRewardAdLoading() {
        startUnlock();
    }

    public void apply() {
        applyEvent.setValue(new Event<>(true));
    }
}
