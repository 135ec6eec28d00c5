/*
 * Reads the language list from the shared language config and shows the names as a single-choice
 * list. The stored locale is checked, and a tap stores the chosen locale under KEY_LANGUAGE.
 */
package com.bralerix.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import holder.ConfigHolder;
import prefs.PrefUtil;

/** The keyboard languages of the language config; the one chosen is kept as the keyboard's language. */
public class LanguageChooserActivity extends AppCompatActivity {
    public static final String KEY_LANGUAGE = "keyboard_language";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject config = ConfigHolder.instance.languageConfig;
        // Without a loaded config the screen closes at once and shows nothing.
        if (config == null) {
            finish();
            return;
        }
        JSONArray languages = config.optJSONArray("languages");
        List<String> locales = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A missing languages array leaves both lists empty.
        for (int i = 0; languages != null && i < languages.length(); i++) {
            // locales and names are filled in step, so a list position always picks its own
            // locale.
            locales.add(languages.optJSONObject(i).optString("locale"));
            names.add(languages.optJSONObject(i).optString("name"));
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // PrefUtil.getString gets the config's default as its second argument; the result is
        // looked up in locales, and a value not in the list gives -1.
        list.setItemChecked(locales.indexOf(PrefUtil.getString(KEY_LANGUAGE, config.optString("default"))), true);
        list.setOnItemClickListener((parent, view, position, id) -> PrefUtil.putString(KEY_LANGUAGE, locales.get(position)));
        setContentView(list);
    }
}
