/*
 * Maps a boolean to one of two durations held on DateExtensionsKt: true yields field b, false
 * yields field a. It is exposed as a one-argument function reference.
 */
package cache

import com.revenuecat.purchases.common.caching.DateExtensionsKt
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.time.Duration

public object CacheDurationFunction :
    FunctionReferenceImpl(1, DateExtensionsKt::class.java, "cacheDuration", "cacheDuration(Z)J", 1),
    Function1<Boolean, Duration> {

    public override fun invoke(value: Boolean): Duration {
        return if (value) DateExtensionsKt.b else DateExtensionsKt.a
    }
}
