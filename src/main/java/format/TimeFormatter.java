// The app's date helpers under the name format.TimeFormatter (see time.TimeUtils): formatExpiration = formatRelative.
package format;

import android.content.res.Resources;

import java.util.Date;

public class TimeFormatter extends time.TimeUtils {
    protected TimeFormatter() {
    }

    public static String formatExpiration(Resources resources, Date date) {
        return formatRelative(resources, date);
    }
}
