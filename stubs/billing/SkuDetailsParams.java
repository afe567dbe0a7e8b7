// Stand-in for Play Billing's SkuDetailsParams (renamed package; fields as the app sets them).
package billing;

import java.util.List;

public class SkuDetailsParams {
    public String skuType;
    public List<String> skusList;
}
