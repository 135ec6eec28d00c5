/*
 * Holds the rows the app menu shows, as LiveData seeded once with a fixed list, and a static byte
 * list built when the class loads.
 */
package appsettings;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ikeyboard.theme.galaxy.drop.heart.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppSettingsViewModel extends ViewModel {
    /**
     * Filled once by the static block with the 62 ASCII letters and digits, one Byte each, in that
     * order. The list is shared and mutable.
     */
    public static final ArrayList<Byte> alphabet = new ArrayList<>();

    static {
        for (byte b : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".getBytes()) {
            alphabet.add(b);
        }
    }

    /**
     * Arrays.asList gives a fixed-size list, so rows cannot be added or removed in place; posting
     * a new list changes the menu. The type codes are not consecutive: 2, 4, 8 and 10 are absent.
     */
    public final MutableLiveData<List<AppSettingsItem>> items = new MutableLiveData<>(Arrays.asList(
            new AppSettingsItem(1, R.string.menu_dictionary, android.R.drawable.ic_menu_edit),
            new AppSettingsItem(3, R.string.menu_language, android.R.drawable.ic_menu_mapmode),
            new AppSettingsItem(5, R.string.menu_settings, android.R.drawable.ic_menu_preferences),
            new AppSettingsItem(6, R.string.title_feedback, android.R.drawable.ic_dialog_email),
            new AppSettingsItem(7, R.string.title_faq, android.R.drawable.ic_menu_help),
            new AppSettingsItem(9, R.string.title_about, android.R.drawable.ic_menu_info_details),
            new AppSettingsItem(11, R.string.menu_share, android.R.drawable.ic_menu_share)));
}
