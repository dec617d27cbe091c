/*
 * Extends Glide's RequestOptions so that chained option calls keep yielding a GlideOptions at run
 * time. Most overrides forward to the same-named superclass method and cast the result back to
 * GlideOptions, while G, q and clone take other routes. GlideRequests.y wraps any plain
 * RequestOptions it is given by applying them onto a fresh GlideOptions through applyOptions.
 */
package com.velrefen.draletra.helpers.images;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Extension of {@link com.bumptech.glide.request.RequestOptions} whose option methods return
 * {@link GlideOptions}.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final <T> BaseRequestOptions C(@NonNull Option<T> option, @NonNull T value) {
        // The cast is unchecked at compile time but checked at run time: if the superclass ever
        // returned an object of another class, this would throw ClassCastException. Every casting
        // override below relies on the same rule.
        return (GlideOptions) super.C(option, value);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions D(@NonNull Key signature) {
        return (GlideOptions) super.D(signature);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions E(boolean skipMemoryCache) {
        return (GlideOptions) super.E(skipMemoryCache);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions F(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.F(theme);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions G(@NonNull Transformation<Bitmap> transformation) {
        // Routes to the inherited two-argument H with true instead of super.G; the cast rests on H
        // returning this object or another of its class.
        return (GlideOptions) H(transformation, true);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions K() {
        return (GlideOptions) super.K();
    }

    @SuppressWarnings({"unchecked", "CheckResult"})
    public final GlideOptions applyOptions(RequestOptions option) {
        // Not an override: it takes a plain RequestOptions and calls super.a directly, skipping
        // this class's a so the result is cast only once. GlideRequests calls it on a new
        // instance.
        return (GlideOptions) super.a(option);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions a(@NonNull BaseRequestOptions<?> o) {
        // Takes the wider BaseRequestOptions, whereas applyOptions above takes RequestOptions;
        // both end in super.a.
        return (GlideOptions) super.a(o);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions b() {
        return (GlideOptions) super.b();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final Object clone() {
        // clone and d_3 both delegate to super.d_3, so either name gives the same outcome, and the
        // cast requires that outcome to be a GlideOptions.
        return (GlideOptions) super.d_3();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions d_3() {
        return (GlideOptions) super.d_3();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions f(@NonNull Class<?> decodeType) {
        return (GlideOptions) super.f(decodeType);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions h(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.h(diskCacheStrategy);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions j() {
        return (GlideOptions) super.j();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions k(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.k(strategy);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions l() {
        return (GlideOptions) super.l();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    public final BaseRequestOptions q() {
        // Unlike its neighbours, it sets the inherited field o on this instance and returns it
        // without calling super.q, so the receiver itself changes and no new object is made.
        // Callers may drop the result, because it is the receiver.
        o = true;
        return this;
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions r(boolean isMemoryCacheable) {
        return (GlideOptions) super.r(isMemoryCacheable);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions s() {
        return (GlideOptions) super.s();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions t() {
        return (GlideOptions) super.t();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions u() {
        return (GlideOptions) super.u();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions w(int overrideWidth, int overrideHeight) {
        // Both sizes pass through unchanged; this wrapper checks neither, so any limits on them
        // are the superclass's.
        return (GlideOptions) super.w(overrideWidth, overrideHeight);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions x(int fallbackResourceId) {
        return (GlideOptions) super.x(fallbackResourceId);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final BaseRequestOptions y() {
        return (GlideOptions) super.y();
    }
}
