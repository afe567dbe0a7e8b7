// Stand-in for androidx.core's NotificationChannelCompat under its obfuscated name: id, name (b), importance, description (d), group (e).
package c0;

import android.app.NotificationChannel;

public class k_2 {
    public final String a;
    public CharSequence b;
    public final int c;
    public String d;
    public String e;

    public k_2(String id, int importance) {
        a = id;
        c = importance;
    }

    public NotificationChannel toChannel() {
        NotificationChannel channel = new NotificationChannel(a, b, c);
        channel.setDescription(d);
        channel.setGroup(e);
        return channel;
    }
}
