/*
 * Wraps the root of the spine photo include and keeps its single SpinePhotoPreviewView child,
 * found once by id when the binding is built through bind or the constructor.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.velrefen.draletra.book_spine.presentation.SpinePhotoPreviewView;

/** Binds the spine photo preview included in the add book form (layout include_spine_photo). */
public final class IncludeSpinePhotoBinding implements ViewBinding {
    @NonNull
    public final View rootView;

    @NonNull
    public final SpinePhotoPreviewView spinePhotoPreview;

    public IncludeSpinePhotoBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The root is kept as a plain View, so bind accepts any view type without a cast, and the
        // single lookup searches the root and everything beneath it.
        this.spinePhotoPreview = rootView.findViewById(com.twodoor.draletra.R.id.spinePhotoPreview);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSpinePhotoBinding bind(@NonNull View rootView) {
        return new IncludeSpinePhotoBinding(rootView);
    }
}
