package tabstyle;

import kotlin.Pair;

/** The tab text looks of the home screens: colours (unselected, selected) and text scales. */
public final class TabRangeConfig {
    public static final Pair<Float, Float> floatRange = new Pair<>(1f, 1.15f);

    private TabRangeConfig() {
    }

    public static Pair<Integer, Integer> intRange() {
        return new Pair<>(0x99FFFFFF, 0xFFFFFFFF);
    }
}
