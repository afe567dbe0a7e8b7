// The app's date helpers under the name dates.DateFormatter (see time.TimeUtils).
package dates;

public class DateFormatter extends time.TimeUtils {
    protected DateFormatter() {
    }
}
