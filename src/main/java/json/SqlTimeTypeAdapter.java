/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour "hh:mm:ss a" pattern. FACTORY
 * supplies the adapter only for the exact Time type. The adapter's single SimpleDateFormat is
 * guarded by locking on the adapter. JSON null and Java null map to each other.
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
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {
    public static final TypeAdapterFactory FACTORY =
            new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    if (type.getRawType() == java.sql.Time.class) {
                        @SuppressWarnings("unchecked")
                        TypeAdapter<T> adapter = (TypeAdapter<T>) new SqlTimeTypeAdapter();
                        return adapter;
                    }
                    return null;
                }
            };

    /**
     * hh is 01 to 12 and a is the AM or PM marker, so "01:30:00 PM" parses to 13:30. With no date
     * fields in the pattern, the date part falls on the epoch day in the format's zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");

    private SqlTimeTypeAdapter() {}

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // The string is consumed before locking, so the reader has moved past the value even when
        // parsing fails.
        String s = in.nextString();
        // SimpleDateFormat is not thread safe.
        synchronized (this) {
            // The zone is saved and then restored in finally, so every call starts from the same
            // zone whether or not parsing succeeds.
            TimeZone originalTimeZone = dateFormat.getTimeZone();
            try {
                Date date = dateFormat.parse(s);
                return new Time(date.getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
            } finally {
                dateFormat.setTimeZone(originalTimeZone);
            }
        }
    }

    @Override
    public void write(JsonWriter out, Time time) throws IOException {
        if (time == null) {
            out.nullValue();
            return;
        }
        String value;
        // SimpleDateFormat is not thread safe.
        synchronized (this) {
            // Formatting writes only the time of day, so any date part of the Time is dropped in
            // the JSON.
            value = dateFormat.format(time);
        }
        out.value(value);
    }
}
