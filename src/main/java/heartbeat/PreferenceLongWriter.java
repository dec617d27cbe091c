/*
 * DataStore edit callback: applied to the mutable preferences, it passes
 * DateKeyFormatter.TIMESTAMP_KEY and the millisecond value captured at construction to their e
 * method, then returns null.
 */
package heartbeat;

import androidx.datastore.preferences.core.MutablePreferences;

import kotlin.jvm.functions.Function1;

public final class PreferenceLongWriter implements Function1 {
    public final long storedMillis;

    public PreferenceLongWriter(long storedMillis) {
        this.storedMillis = storedMillis;
    }

    @Override
    public final Object invoke(Object preferences) {
        ((MutablePreferences) preferences).e(DateKeyFormatter.TIMESTAMP_KEY, storedMillis);
        return null;
    }
}
