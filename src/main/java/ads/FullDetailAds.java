/*
 * One shared banner placement with oid "theme_detail_full_banner"; not instantiable.
 */
package ads;

/** The banner ad of the full theme detail layout. */
public final class FullDetailAds {
    public static final AdLoader loader = new AdLoader("theme_detail_full_banner");

    private FullDetailAds() {
    }
}
