/*
 * Both LiveData start with no value, so observers see nothing until the loader sets them. homeList
 * keeps the last good list across later failed loads.
 */
package keyboard.home;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bralerix.data.model.keyboard.ThemeCategory;

import java.util.List;

import state.LoadState;

/** The keyboard home's categories and how their load stands; HomeListLoader fills them. */
public class HomeViewModel extends ViewModel {
    public final MutableLiveData<LoadState> loadState = new MutableLiveData<>();
    public final MutableLiveData<List<ThemeCategory>> homeList = new MutableLiveData<>();
}
