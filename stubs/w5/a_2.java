// Stand-in for datatransport's PriorityMapping (obfuscated name): a = toInt.
package w5;

import l5.d_2;

public final class a_2 {
    public static int a(d_2 priority) {
        switch (priority) {
            case VERY_LOW: return 1;
            case HIGHEST: return 2;
            default: return 0;
        }
    }

    public static d_2 b(int value) {
        // Unknown values give DEFAULT here, whereas datatransport's PriorityMapping throws
        // IllegalArgumentException.
        return value == 1 ? d_2.VERY_LOW : value == 2 ? d_2.HIGHEST : d_2.DEFAULT;
    }

    private a_2() {}
}
