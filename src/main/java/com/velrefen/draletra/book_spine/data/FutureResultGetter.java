/*
 * Wraps a Glide RequestFutureTarget as a Kotlin Function0 whose invoke blocks the calling thread
 * until the load completes or its timeout passes, returning a Bitmap or a File by variant.
 */
package com.velrefen.draletra.book_spine.data;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestFutureTarget;

import java.io.File;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;

public final class FutureResultGetter implements Function0 {
    public final RequestFutureTarget target;
    // Selects the timeout and the result type of invoke().
    public final int variant;

    public FutureResultGetter(RequestFutureTarget requestFutureTarget, int i) {
        this.variant = i;
        this.target = requestFutureTarget;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.variant;
        RequestFutureTarget requestFutureTarget = this.target;
        try {
            // Variant 0 waits 30 seconds for a Bitmap, 1 waits 15 seconds for a Bitmap, and any
            // other value waits 15 seconds for a File.
            switch (i) {
                case 0:
                    return (Bitmap) requestFutureTarget.get(30L, TimeUnit.SECONDS);
                case 1:
                    return (Bitmap) requestFutureTarget.get(15L, TimeUnit.SECONDS);
                default:
                    return (File) requestFutureTarget.get(15L, TimeUnit.SECONDS);
            }
        } catch (Exception e) {
            // rethrow never returns; the throw keyword only satisfies the compiler's need for an
            // exit.
            throw FutureResultGetter.<RuntimeException>rethrow(e);
        }
    }

    // Rethrows the exception unchanged, checked or not, as the Kotlin caller expects.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
