/*
 * Extends Glide's RequestBuilder so that chained calls on builders made by GlideRequests yield a
 * GlideRequest at run time, carrying the TranscodeType parameter along. Most overrides forward to
 * the same-named superclass method and cast the result back. The exceptions route elsewhere: V, X
 * and Y go to the inherited a0, a goes to super.M_2, clone and d_3 go to super.O_2, G goes to H,
 * and q changes the receiver. The casts are unchecked for the type argument, so only the raw class
 * is verified at run time.
 */
package com.velrefen.draletra.helpers.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * A request builder whose chained calls return {@link GlideRequest}.
 *
 * @param <TranscodeType> The type of resource the request produces.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType>
        implements Cloneable {
    /**
     * Forwards all four arguments in order; GlideRequests.b builds each instance with itself as
     * the request manager.
     */
    public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final <T> BaseRequestOptions C(@NonNull Option<T> option, @NonNull T value) {
        // The generic cast is erased: at run time only the GlideRequest class is checked, and a
        // wrong TranscodeType goes unnoticed until a value of that type is used.
        return (GlideRequest<TranscodeType>) super.C(option, value);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions D(@NonNull Key signature) {
        return (GlideRequest<TranscodeType>) super.D(signature);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions E(boolean skipMemoryCache) {
        return (GlideRequest<TranscodeType>) super.E(skipMemoryCache);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions F(@Nullable Resources.Theme theme) {
        return (GlideRequest<TranscodeType>) super.F(theme);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions G(@NonNull Transformation<Bitmap> transformation) {
        // Goes to the inherited two-argument H with true instead of super.G, the same route
        // GlideOptions.G takes.
        return (GlideRequest<TranscodeType>) H(transformation, true);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions K() {
        return (GlideRequest<TranscodeType>) super.K();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder L(@NonNull RequestListener listener) {
        // L and S both take a RequestListener and differ only in which superclass method they
        // forward to.
        return (GlideRequest<TranscodeType>) super.L(listener);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder M_2(@NonNull BaseRequestOptions<?> requestOptions) {
        // M_2 accepts any BaseRequestOptions; the override of a below sends its argument to
        // super.M_2 as well, so both names end in the same superclass call.
        return (GlideRequest<TranscodeType>) super.M_2(requestOptions);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder O_2() {
        return (GlideRequest<TranscodeType>) super.O_2();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder S(@NonNull RequestListener listener) {
        return (GlideRequest<TranscodeType>) super.S(listener);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder T(@Nullable Bitmap model) {
        return (GlideRequest<TranscodeType>) super.T(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder U(@Nullable Drawable model) {
        return (GlideRequest<TranscodeType>) super.U(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder V(@Nullable File model) {
        // V, X and Y hand their model to the inherited a0 rather than to super.V, super.X or
        // super.Y, while T, U, W and Z go to their same-named superclass methods.
        return (GlideRequest<TranscodeType>) a0(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder W(@Nullable Integer model) {
        // The boxed Integer lets null be passed; it is forwarded without being unboxed here.
        return (GlideRequest<TranscodeType>) super.W(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder X(@Nullable Object model) {
        return (GlideRequest<TranscodeType>) a0(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder Y(@Nullable String model) {
        return (GlideRequest<TranscodeType>) a0(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder Z(@Nullable byte[] model) {
        // The array reference is passed along as is; this method makes no copy.
        return (GlideRequest<TranscodeType>) super.Z(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions a(@NonNull BaseRequestOptions<?> o) {
        // Sends the options to super.M_2 instead of super.a, so this builder's a and M_2 run the
        // same superclass code and return the same builder type.
        return (GlideRequest<TranscodeType>) super.M_2(o);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions c() {
        return (GlideRequest<TranscodeType>) super.c();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final Object clone() {
        // clone and d_3 both return super.O_2, which the O_2 override above also forwards to, so
        // all three names end in the same superclass call.
        return (GlideRequest<TranscodeType>) super.O_2();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions d_3() {
        return (GlideRequest<TranscodeType>) super.O_2();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions f(@NonNull Class<?> decodeType) {
        return (GlideRequest<TranscodeType>) super.f(decodeType);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions g() {
        // c, g, i, m and n appear here but not in GlideOptions, which has b instead; all of them
        // follow the forward-and-cast rule.
        return (GlideRequest<TranscodeType>) super.g();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions h(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<TranscodeType>) super.h(diskCacheStrategy);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions i() {
        return (GlideRequest<TranscodeType>) super.i();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions j() {
        return (GlideRequest<TranscodeType>) super.j();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions k(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<TranscodeType>) super.k(strategy);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions l() {
        return (GlideRequest<TranscodeType>) super.l();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions m() {
        return (GlideRequest<TranscodeType>) super.m();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions n(@NonNull DecodeFormat format) {
        // The format is forwarded unchanged; this class adds no check of its own.
        return (GlideRequest<TranscodeType>) super.n(format);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public final BaseRequestOptions q() {
        // Sets the inherited field o on this builder and returns the same object without calling
        // super.q; callers may drop the result, because nothing new is built.
        o = true;
        return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions r(boolean isMemoryCacheable) {
        return (GlideRequest<TranscodeType>) super.r(isMemoryCacheable);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions s() {
        return (GlideRequest<TranscodeType>) super.s();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions t() {
        return (GlideRequest<TranscodeType>) super.t();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions u() {
        return (GlideRequest<TranscodeType>) super.u();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions w(int overrideWidth, int overrideHeight) {
        // Both sizes pass through as given; any range rules on them belong to the superclass.
        return (GlideRequest<TranscodeType>) super.w(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions x(int fallbackResourceId) {
        return (GlideRequest<TranscodeType>) super.x(fallbackResourceId);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions y() {
        // Returns whatever object super.y produces, re-typed by the cast only.
        return (GlideRequest<TranscodeType>) super.y();
    }
}
