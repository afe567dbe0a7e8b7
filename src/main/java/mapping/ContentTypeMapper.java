// Two small switch maps the code reaches under one name: a feed row's view type -> the utm medium recorded
// when a deal is opened (typeName), and In-App Messaging's message kind -> its display slot (map: 0 banner,
// 1 modal, 2 image only, 3 card, -1 not displayable).
package mapping;

import messaging.ChatMessage;

public final class ContentTypeMapper {
    /** View types as the adapters bind them: 2 a search grid row, 4 a feed row, 6 a header (category) row. */
    public static String typeName(int viewType) {
        switch (viewType) {
            case 2:
                return "search";
            case 4:
                return "feed";
            case 6:
                return "header";
            default:
                return "type_" + viewType;
        }
    }

    public static int map(ChatMessage.Kind kind) {
        if (kind == null) {
            return -1;
        }
        switch (kind) {
            case BANNER:
                return 0;
            case MODAL:
                return 1;
            case IMAGE_ONLY:
                return 2;
            case CARD:
                return 3;
            default:
                return -1;
        }
    }

    private ContentTypeMapper() {}
}
