/*
 * floatRange is the same pair object as scaleRange, while intRange returns a new pair from
 * defaultRange on each call.
 */
package tab;

import kotlin.Pair;

/** The looks of a home's tabs: text colour of an unselected and of the selected tab, and their scales. */
public final class TabRangeConfig {
    public static final Pair<Float, Float> scaleRange = new Pair<>(1f, 1.15f);
    public static final Pair<Float, Float> floatRange = scaleRange;

    private TabRangeConfig() {
    }

    public static Pair<Integer, Integer> defaultRange() {
        return new Pair<>(0xB3FFFFFF, 0xFFFFE14D);
    }

    public static Pair<Integer, Integer> intRange() {
        return defaultRange();
    }
}
