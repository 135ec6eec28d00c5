/*
 * Holds one key press effect as three values fixed at construction: an id, an effect type and a
 * display name, each with a read-only getter.
 */
package com.bralerix.themecreator.model;

/** The key press effect of a DIY theme; type 0 is none. */
public class ButtonEffectItem {
    private final int id;
    private final int type;
    private final String name;

    public ButtonEffectItem(int id, int type, String name) {
        this.id = id;
        this.type = type;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
