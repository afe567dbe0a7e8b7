// Stand-in for Firebase In-App Messaging's campaign impression list proto (obfuscated; L = toBuilder, H = add).
package je;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends we.y_2 {
    public final List<je.a_2> entries = new ArrayList<>();

    public static we.y_2.a_2 L(je.b_2 list) {
        b_2 copy = new b_2();
        if (list != null) {
            copy.entries.addAll(list.entries);
        }
        return new we.y_2.a_2(copy);
    }

    public static void H(je.b_2 list, je.a_2 entry) {
        list.entries.add(entry);
    }
}
