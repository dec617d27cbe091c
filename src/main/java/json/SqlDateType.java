/*
 * A Gson date type that converts parsed dates into java.sql.Date, keeping the same millisecond
 * instant.
 */
package json;

import com.google.gson.internal.bind.DefaultDateTypeAdapter;

import java.util.Date;

public final class SqlDateType extends DefaultDateTypeAdapter.DateType<Date> {

    public SqlDateType(Class<Date> type) {
        super(type);
    }

    /**
     * Only the epoch milliseconds carry over into the new java.sql.Date.
     */
    @Override public final Date deserialize(Date value) {
        return new java.sql.Date(value.getTime());
    }
}
