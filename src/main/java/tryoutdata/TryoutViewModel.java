/*
 * Holds the tryout page's state as pairs of fields: each mutable field is written inside the app
 * and exposed again as a read-only LiveData of the same object. items feeds the list, applyResult
 * carries the apply outcome, and tryoutEvent receives the strings that reportEvent builds.
 */
package tryoutdata;

import android.content.Intent;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.Multiple;
import com.bralerix.event.app.EventParams;

import java.util.List;

public class TryoutViewModel extends ViewModel {
    public final MutableLiveData<List<Multiple>> items = new MutableLiveData<>();
    public final LiveData<List<Multiple>> listData = items;
    public final MutableLiveData<Boolean> applyResult = new MutableLiveData<>();
    public final LiveData<Boolean> applySuccess = applyResult;
    public final MutableLiveData<String> tryoutEvent = new MutableLiveData<>();

    /** Hands the page's event, with the theme and where the page was opened from, to the observer. */
    public void reportEvent(Intent intent, String action) {
        EventParams params = new EventParams()
                .put("package", intent.getStringExtra("key_package_name"))
                .put("source", intent.getStringExtra("key_source"));
        // setValue must run on the main thread; the value is the action, a space, and then the
        // string form of the params.
        tryoutEvent.setValue(action + " " + params);
    }
}
