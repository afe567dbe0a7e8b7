package labels;

/**
 * Analytics labels for the int codes AnalyticsTracker's callers pass. Codes without a name map to
 * "other".
 */
public final class ContentTypeMapper {

    /** view_item content type: 1 product, 2 offer, 3 alert. */
    public static String itemTypeName(int contentType) {
        return name(contentType, null, "product", "offer", "alert");
    }

    /** add_to_wishlist content type: 1 product, 2 scan, 3 offer, 4 search. */
    public static String wishlistTypeName(int result) {
        return name(result, null, "product", "scan", "offer", "search");
    }

    /** search origin: 1 omnibar, 2 search screen, 3 onboarding. */
    public static String searchOriginName(int origin) {
        return name(origin, null, "omnibar", "search", "onboarding");
    }

    /**
     * UTM medium of an app open or hand-off: 7 push, 8 dynamic link, 9 app link, 10 deep link,
     * 11 share sheet (the launch_type values the launcher uses for them).
     */
    public static String mediumName(int medium) {
        return name(medium, null, "organic", "scan", "search", "watchlist", "browse", "tutorial",
                "push", "dynamic_link", "app_link", "deep_link", "social");
    }

    /** create_folder content type: 1 product, 2 search. */
    public static String folderTypeName(int guide) {
        return name(guide, null, "product", "search");
    }

    /** view_item_list content type: 1 everything, 2 scans, 3 folder, 4 category, 5 search. */
    public static String listTypeName(int guide) {
        return name(guide, null, "everything", "scans", "folder", "category", "search");
    }

    private static String name(int code, String... names) {
        return code > 0 && code < names.length ? names[code] : "other";
    }

    private ContentTypeMapper() {
    }
}
