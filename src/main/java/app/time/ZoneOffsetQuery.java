/*
 * TemporalQuery that extracts a ZoneOffset; ZoneOffset.from throws DateTimeException when the
 * accessor has no offset.
 */
package app.time;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class ZoneOffsetQuery implements TemporalQuery {

    @Override
    public final Object queryFrom(final TemporalAccessor temporalAccessor) {
        return ZoneOffset.from(temporalAccessor);
    }
}
