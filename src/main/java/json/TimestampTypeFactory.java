package json;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Creates a {@link TimestampTypeAdapter} for {@link java.sql.Timestamp}, backed by the Gson adapter for
 * {@link Date}.
 */
public class TimestampTypeFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only an exact Timestamp match is handled; null passes other types on to later factories.
        if (type.getRawType() != Timestamp.class) {
            return null; // this factory only creates TypeAdapters for Timestamp
        }

        // Timestamp text follows whichever Date adapter this Gson instance resolves, custom
        // registered ones included.
        TypeAdapter<Date> dateAdapter = gson.getAdapter(TypeToken.get(Date.class));

        return (TypeAdapter<T>) new TimestampTypeAdapter(dateAdapter);
    }
};
