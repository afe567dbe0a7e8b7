/*
 * Shared stateless callbacks. They turn a database-open timeout into a SynchronizationException,
 * set the ZIP preference's input type when its editor binds, and negate a Boolean for a predicate.
 */
package app.nativeads;

import android.widget.EditText;

import androidx.preference.EditTextPreference;

import com.zalvaza.tordera.activities.SettingsActivity;

import datatransport.Encoding;
import functions.Predicate;
import persistence.SQLiteEventStore;
import synchronization.SynchronizationException;
import volley.Response;
import volley.VolleyError;

public final class ViewCallbacks implements Response.ErrorListener, EditTextPreference.OnBindEditTextListener, SQLiteEventStore.Function, Predicate {
  public static final ViewCallbacks ROOT_INSTANCE = new ViewCallbacks(0);
  public static final ViewCallbacks SECOND_INSTANCE = new ViewCallbacks(1);

  public ViewCallbacks(int id) {
  }

  @Override
  public Object apply(Object p1) {
    Throwable ex = (Throwable) p1;
    Encoding encoding = SQLiteEventStore.PROTOBUF_ENCODING;
    // Always throws, so this function never returns a value. The timeout throwable is kept as the
    // cause.
    throw new SynchronizationException("Timed out while trying to open db.", ex);
  }

  @Override
  public void onBindEditText(EditText editText) {
    SettingsActivity.RootFragment.applyZipInputType(editText);
  }

  @Override
  public boolean test(Object invoke) {
    // True becomes false and false becomes true. The argument must be a non-null Boolean.
    return !((Boolean) invoke).booleanValue();
  }

  @Override
  public void onErrorResponse(VolleyError error) {
  }

  static {
    // Java allows this assignment before the declaration below because it only writes the final
    // field.
    THIRD_INSTANCE = new ViewCallbacks(3);
  }

  public static final ViewCallbacks THIRD_INSTANCE;
}
