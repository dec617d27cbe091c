/*
 * Reads and writes Timestamp by delegating to the Gson adapter for java.util.Date.
 * TimestampTypeFactory supplies that delegate when Gson asks for Timestamp. The delegate sets the
 * JSON format, and this class only converts the type at either end.
 */
package json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Reads and writes {@link Timestamp} values through an adapter for {@link Date}.
 */
public final class TimestampTypeAdapter extends TypeAdapter<Timestamp> {

    public static final TimestampTypeFactory FACTORY = new TimestampTypeFactory();

    public final TypeAdapter<Date> dateAdapter;

    public TimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    /**
     * A null from the date adapter stays null. Otherwise the Date's epoch milliseconds become a
     * new Timestamp.
     */
    @Override public Timestamp read(JsonReader in) throws IOException {
        Date date = dateAdapter.read(in);
        return (date != null) ? new Timestamp(date.getTime()) : null;
    }

    /**
     * A Timestamp is a Date, so it is passed as it is, and the JSON looks the same as for a plain
     * Date.
     */
    @Override public void write(JsonWriter out, Timestamp value) throws IOException {
        dateAdapter.write(out, value);
    }

}
