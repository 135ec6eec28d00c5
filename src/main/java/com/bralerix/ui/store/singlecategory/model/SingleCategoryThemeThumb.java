/*
 * An immutable theme entry. The cover feeds the thumbnail, and toTheme copies the key, package
 * name and name into a new Theme for the detail page.
 */
package com.bralerix.ui.store.singlecategory.model;

import com.kika.kikaguide.moduleBussiness.theme.model.Theme;

/** A theme of the theme center: its cover, and what its detail page needs. */
public final class SingleCategoryThemeThumb {
    private final String key;
    private final String packageName;
    private final String name;
    private final String cover;

    public SingleCategoryThemeThumb(String key, String packageName, String name, String cover) {
        this.key = key;
        this.packageName = packageName;
        this.name = name;
        this.cover = cover;
    }

    public String getCover() {
        return cover;
    }

    /**
     * Each call builds a fresh Theme, and the cover is not part of it.
     */
    public Theme toTheme() {
        Theme theme = new Theme();
        theme.key = key;
        theme.pkg_name = packageName;
        theme.name = name;
        return theme;
    }
}
