package appsettings;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

public class AppSettingsViewModel extends ViewModel {
    public static final ArrayList<Byte> alphabet = new ArrayList<>();

    static {
        for (byte b : "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".getBytes()) {
            alphabet.add(b);
        }
    }
}
