/*
 * One shared banner placement with oid "theme_detail_banner"; not instantiable.
 */
package ads;

/** The banner ad of the theme detail layout. */
public final class DetailAds {
    public static final AdLoader loader = new AdLoader("theme_detail_banner");

    private DetailAds() {
    }
}
