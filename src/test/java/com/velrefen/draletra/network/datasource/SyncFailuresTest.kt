package com.velrefen.draletra.network.datasource

import bolts.AggregateException
import com.parse.ParseException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException

class SyncFailuresTest {
    @Test
    fun retryableParseCodesAndCausesAreFoundThroughWrappers() {
        assertTrue(isRetryable(ParseException(ParseException.CONNECTION_FAILED, "offline")))
        assertTrue(isRetryable(ParseException(1, "internal server error")))
        assertFalse(isRetryable(ParseException(ParseException.OBJECT_NOT_FOUND, "gone")))
        // A non-retryable Parse code still falls through to its cause.
        assertTrue(isRetryable(ParseException(ParseException.OBJECT_NOT_FOUND, "gone").apply { initCause(IOException("reset")) }))
        // OTHER_CAUSE alone is retryable; with a cause, the cause decides.
        assertTrue(isRetryable(ParseException(ParseException.OTHER_CAUSE, "?")))
        assertFalse(isRetryable(ParseException(IllegalStateException("bug"))))
        // Any inner throwable of a bolts AggregateException counts.
        assertTrue(isRetryable(AggregateException("batch", listOf(IllegalStateException("a"), IOException("b")))))
        assertFalse(isRetryable(AggregateException("batch", listOf(IllegalStateException("a")))))
    }
}
