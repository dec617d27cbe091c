/*
 * Record support for a runtime without records: isRecord reports false for every class, and each
 * of the other three record queries throws UnsupportedOperationException.
 */
package mibetec;

import reflection.BookListUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class RecordReflectionFallback extends BookListUtils {
    @Override
    public final Method getAccessor(Field field, Class recordClass) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final Constructor getRecordConstructor(Class recordClass) {
        throw new UnsupportedOperationException(
                "Records are not supported on this JVM, this method should not be called");
    }

    @Override
    public final boolean isRecord(Class type) {
        // Returning false for every type lets callers that test isRecord first skip the accessor,
        // constructor and component-name methods, which would throw.
        return false;
    }

    @Override
    public final String[] getRecordComponentNames(Class recordClass) {
        throw new UnsupportedOperationException("Records are not supported on this JVM, this method should not be called");
    }
}
