// Stand-in for androidx.core's NotificationCompat under its obfuscated name: d_2 is the Builder, a_2 an Action, e_2 a Style (b_2 big picture, c_2 big text).
package c0;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Bundle;

import androidx.core.graphics.drawable.IconCompat;

import java.util.ArrayList;

public class l_2 {
    private l_2() {
    }

    /** An action button. */
    public static class a_2 {
        public final IconCompat icon;
        public final int iconRes;
        public final CharSequence title;
        public final PendingIntent intent;
        public final Bundle extras;

        /**
         * Titles are stored untrimmed here, and the remote inputs, generated replies, semantic
         * action, shows-UI and contextual arguments are dropped; androidx trims the title to 5120
         * characters and keeps those settings for the built action.
         */
        public a_2(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras, p_2[] remoteInputs,
                p_2[] dataOnlyRemoteInputs, boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface,
                boolean isContextual) {
            this.icon = icon;
            this.iconRes = icon != null ? icon.getResId() : 0;
            this.title = title;
            this.intent = intent;
            this.extras = extras != null ? extras : new Bundle();
        }

        public a_2(int iconRes, CharSequence title, PendingIntent intent) {
            this.icon = null;
            this.iconRes = iconRes;
            this.title = title;
            this.intent = intent;
            this.extras = new Bundle();
        }

        Notification.Action build(Context context) {
            Icon frameworkIcon = icon != null ? icon.toIcon(context)
                    : iconRes != 0 ? Icon.createWithResource(context, iconRes) : null;
            return new Notification.Action.Builder(frameworkIcon, title, intent).addExtras(extras).build();
        }
    }

    /** A style: big content title (b) and summary (c, shown when d). */
    public abstract static class e_2 {
        public CharSequence b;
        public CharSequence c;
        public boolean d;

        abstract Notification.Style build();
    }

    /** Big picture style; e is the picture. */
    public static class b_2 extends e_2 {
        public Bitmap e;

        @Override
        Notification.Style build() {
            Notification.BigPictureStyle style = new Notification.BigPictureStyle().bigPicture(e).setBigContentTitle(b);
            if (d) style.setSummaryText(c);
            return style;
        }
    }

    /** Big text style; e is the text. */
    public static class c_2 extends e_2 {
        public CharSequence e;

        @Override
        Notification.Style build() {
            Notification.BigTextStyle style = new Notification.BigTextStyle().bigText(e).setBigContentTitle(b);
            if (d) style.setSummaryText(c);
            return style;
        }
    }

    /**
     * The builder: b actions, g content intent, m/n/o progress max/value/indeterminate, q category,
     * s color, w the notification (icon, ticker), x dismissible. f title, e text, g(bitmap) large
     * icon, h style, d auto-cancel, a(icon, title, intent) adds an action, b() builds, c(text)
     * trims a text to 5120 characters.
     */
    public static class d_2 {
        private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

        public final Context a;
        public final ArrayList<a_2> b = new ArrayList<>();
        public PendingIntent g;
        public int m;
        public int n;
        public boolean o;
        public String q;
        public int s;
        public final Notification w = new Notification();
        public boolean x = true;
        private final String channelId;
        private CharSequence title;
        private CharSequence text;
        private Bitmap largeIcon;
        private e_2 style;
        private boolean autoCancel;

        public d_2(Context context, String channelId) {
            this.a = context;
            this.channelId = channelId;
            w.when = System.currentTimeMillis();
        }

        public static CharSequence c(CharSequence text) {
            if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
            return text;
        }

        public d_2 a(int icon, CharSequence title, PendingIntent intent) {
            b.add(new a_2(icon, c(title), intent));
            return this;
        }

        public d_2 d(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        public d_2 e(CharSequence text) {
            this.text = c(text);
            return this;
        }

        public d_2 f(CharSequence title) {
            this.title = c(title);
            return this;
        }

        public d_2 g(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        public d_2 h(e_2 style) {
            this.style = style;
            return this;
        }

        /**
         * Only when, icon and tickerText of w reach the built notification, whereas androidx also
         * carries over its sound, vibration, lights, flags and delete intent.
         */
        public Notification b() {
            Notification.Builder builder = new Notification.Builder(a, channelId)
                    .setWhen(w.when)
                    .setSmallIcon(w.icon)
                    .setTicker(w.tickerText)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setContentIntent(g)
                    .setLargeIcon(largeIcon)
                    .setAutoCancel(autoCancel)
                    .setOngoing(!x)
                    .setCategory(q)
                    .setColor(s)
                    .setProgress(m, n, o);
            if (style != null) builder.setStyle(style.build());
            for (a_2 action : b) builder.addAction(action.build(a));
            return builder.build();
        }
    }
}
