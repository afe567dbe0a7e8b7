// The app's date helpers under the name util.DateUtils (see time.TimeUtils).
package util;

public class DateUtils extends time.TimeUtils {
    protected DateUtils() {
    }
}
