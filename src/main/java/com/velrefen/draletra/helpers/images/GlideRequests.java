/*
 * Extends Glide's RequestManager so that the builders it hands out are GlideRequest objects and
 * the options it is given are stored as GlideOptions. b is the factory: it constructs a
 * GlideRequest for any resource class, and k calls it for Drawable. The other builder methods
 * forward to the superclass and cast, which holds only while those superclass paths create their
 * builders through the overridden b. y converts incoming options before passing them on.
 */
package com.velrefen.draletra.helpers.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * A {@link RequestManager} that builds {@link GlideRequest}s and stores its options as
 * {@link GlideOptions}.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder b(@NonNull Class resourceClass) {
        // Passes the inherited fields a and b with this manager in between, matching
        // GlideRequest's constructor order; the raw Class leaves the builder's type parameter
        // unchecked.
        return new GlideRequest<>(this.a, this, resourceClass, this.b);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder e() {
        return (GlideRequest<Bitmap>) super.e();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder k() {
        // Calls this class's b directly, so the builder is a GlideRequest by construction rather
        // than by way of a superclass path.
        return (GlideRequest<Drawable>) b(Drawable.class);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder o() {
        // The cast to GlideRequest<File> checks only the class; the File type argument is erased.
        return (GlideRequest<File>) super.o();
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder p(@Nullable Bitmap model) {
        return (GlideRequest<Drawable>) super.p(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder q(@Nullable Drawable model) {
        return (GlideRequest<Drawable>) super.q(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder r(@Nullable File model) {
        return (GlideRequest<Drawable>) super.r(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder s(@Nullable Integer model) {
        return (GlideRequest<Drawable>) super.s(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder t(@Nullable Object model) {
        return (GlideRequest<Drawable>) super.t(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder u(@Nullable String model) {
        return (GlideRequest<Drawable>) super.u(model);
    }

    @Override
    @NonNull
    @SuppressWarnings("unchecked")
    @CheckResult
    public final RequestBuilder v(@Nullable byte[] model) {
        return (GlideRequest<Drawable>) super.v(model);
    }

    @Override
    public final void y(@NonNull RequestOptions toSet) {
        // Both branches hand super.y a GlideOptions: an existing one as is, and anything else
        // applied onto a fresh GlideOptions through applyOptions.
        if (toSet instanceof GlideOptions) {
            super.y(toSet);
        } else {
            super.y(new GlideOptions().applyOptions(toSet));
        }
    }
}
