/*
 * A Gson date type that turns each parsed Date into a java.sql.Timestamp for the same instant.
 */
package json;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.sql.Timestamp;
import java.util.Date;

public final class TimestampType extends DefaultDateTypeAdapter.DateType<Date> {

    public TimestampType(Class<Date> type) {
        super(type);
    }

    /**
     * The Timestamp is built from getTime, so the precision is milliseconds.
     */
    @Override public final Date deserialize(Date value) {
        return new Timestamp(value.getTime());
    }
}
