/*
 * Converts java.sql.Date to and from JSON strings in the "MMM d, yyyy" pattern. FACTORY gives Gson
 * an adapter only for that exact raw type. Each adapter owns one SimpleDateFormat, and read and
 * write lock on the adapter while using it. JSON null and Java null map to each other.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {
    public static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // The raw type is compared with ==, so this matches java.sql.Date exactly. For
                    // any other type the factory returns null, which leaves the type to Gson's
                    // other factories.
                    if (type.getRawType() == Date.class) {
                        @SuppressWarnings("unchecked")
                        TypeAdapter<T> adapter = (TypeAdapter<T>) new SqlDateTypeAdapter();
                        return adapter;
                    }
                    return null;
                }
            };

    /**
     * Built with the default locale and zone, so month names and the parsed instant depend on the
     * device settings.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MMM d, yyyy");

    private SqlDateTypeAdapter() {}

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // nextString runs before the lock, so the reader is advanced even when parsing later
        // fails.
        String s = in.nextString();
        // SimpleDateFormat is not thread safe.
        synchronized (this) {
            // The zone is saved first and restored in finally, so each parse, even one that
            // throws, leaves the format in the zone it started with.
            TimeZone originalTimeZone = dateFormat.getTimeZone();
            try {
                java.util.Date date = dateFormat.parse(s);
                return new Date(date.getTime());
            } catch (ParseException e) {
                // The message carries the raw string and the JSON path so a bad value can be
                // located.
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
            } finally {
                dateFormat.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Date date) throws IOException {
        if (date == null) {
            out.nullValue();
            return;
        }
        String value;
        // SimpleDateFormat is not thread safe.
        synchronized (this) {
            value = dateFormat.format(date);
        }
        out.value(value);
    }
}
