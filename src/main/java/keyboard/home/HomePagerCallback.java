/*
 * Both methods take an untyped category that must be a ThemeCategory. A page receives only the
 * category's name and finds its themes by that name, so categories that share a name each show all
 * their themes together.
 */
package keyboard.home;

import androidx.fragment.app.Fragment;

import com.bralerix.data.model.keyboard.ThemeCategory;

/** How a keyboard home category becomes a page and a tab title. */
public final class HomePagerCallback {
    public static final HomePagerCallback INSTANCE = new HomePagerCallback();

    public Fragment createPage(Object category) {
        return ThemePageFragment.newInstance(((ThemeCategory) category).getName());
    }

    public CharSequence title(Object category) {
        return ((ThemeCategory) category).getName();
    }
}
