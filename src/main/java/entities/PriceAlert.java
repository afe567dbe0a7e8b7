// A price alert with the items it watches (PushDeeplinkHandler's alert pipeline).
package entities;

import java.util.List;

public class PriceAlert {
    public String id;
    public List items;

    public List getItems() {
        return items;
    }
}
