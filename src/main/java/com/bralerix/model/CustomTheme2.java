/*
 * Holds a creator-made theme as public fields plus a private sound, button effect and saved state.
 * createDefault seeds the name and colours from resources. toJson and fromJson convert to and from
 * a flat JSON object, with the button effect nested inside it. The saved flag is never written, so
 * fromJson always yields an unsaved theme.
 */
package com.bralerix.model;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.bralerix.themecreator.model.ButtonEffectItem;
import com.ikeyboard.theme.galaxy.drop.heart.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A theme made in the theme creator: background picture or colour, key colours, font, key sound,
 * press effect, popup, key opacity and background blur. Kept as JSON.
 */
public class CustomTheme2 {
    public long timeStamp;
    public String name;
    /** File path or URL of the background picture; null for the plain colour. */
    public String backgroundImage;
    public int backgroundColor;
    public int keyColor;
    public int keyTextColor;
    /** 0 for keys without a border. */
    public int keyBorderColor;
    /** Font family name; null for the default. */
    public String font;
    public boolean popup;
    /** Key opacity, 0 to 100. */
    public int opacity = 100;
    /** Background blur radius, 0 to 25. */
    public int blur;
    private String sound;
    /**
     * Has a getter but no setter; only fromJson assigns it.
     */
    private ButtonEffectItem buttonEffect;
    private boolean saved;

    /** A new theme that starts from the app's own theme. */
    public static CustomTheme2 createDefault(Context context) {
        // Fields not set here keep their defaults: no picture, no border, default font, popup off,
        // opacity 100 and blur 0.
        CustomTheme2 theme = new CustomTheme2();
        theme.name = context.getString(R.string.diy_theme_name);
        theme.backgroundColor = ContextCompat.getColor(context, R.color.diy_default_background);
        theme.keyColor = ContextCompat.getColor(context, R.color.diy_default_key);
        theme.keyTextColor = ContextCompat.getColor(context, R.color.diy_default_key_text);
        return theme;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public ButtonEffectItem getButtonEffect() {
        return buttonEffect;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public JSONObject toJson() throws JSONException {
        // JSONObject.put with a null value removes the name, so a null picture, font or sound
        // leaves its key out rather than storing null.
        JSONObject json = new JSONObject().put("timeStamp", timeStamp).put("name", name)
                .put("backgroundImage", backgroundImage).put("backgroundColor", backgroundColor)
                .put("keyColor", keyColor).put("keyTextColor", keyTextColor).put("keyBorderColor", keyBorderColor)
                .put("font", font).put("popup", popup).put("opacity", opacity).put("blur", blur).put("sound", sound);
        // Only the effect's id, type and name are kept, nested under buttonEffect.
        if (buttonEffect != null) {
            json.put("buttonEffect", new JSONObject().put("id", buttonEffect.getId())
                    .put("type", buttonEffect.getType()).put("name", buttonEffect.getName()));
        }
        return json;
    }

    public static CustomTheme2 fromJson(JSONObject json) {
        CustomTheme2 theme = new CustomTheme2();
        theme.timeStamp = json.optLong("timeStamp");
        // The null fallback restores missing keys as null, matching what toJson leaves out.
        theme.name = json.optString("name", null);
        theme.backgroundImage = json.optString("backgroundImage", null);
        // Missing colours read as 0, and only opacity falls back to 100, so {"name":"A"} gives a
        // fully opaque theme with zero colours and no blur.
        theme.backgroundColor = json.optInt("backgroundColor");
        theme.keyColor = json.optInt("keyColor");
        theme.keyTextColor = json.optInt("keyTextColor");
        theme.keyBorderColor = json.optInt("keyBorderColor");
        theme.font = json.optString("font", null);
        theme.popup = json.optBoolean("popup");
        theme.opacity = json.optInt("opacity", 100);
        theme.blur = json.optInt("blur");
        theme.sound = json.optString("sound", null);
        JSONObject effect = json.optJSONObject("buttonEffect");
        if (effect != null) {
            // A stored effect without a name gets an empty string from optString.
            theme.buttonEffect = new ButtonEffectItem(effect.optInt("id"), effect.optInt("type"), effect.optString("name"));
        }
        return theme;
    }
}
