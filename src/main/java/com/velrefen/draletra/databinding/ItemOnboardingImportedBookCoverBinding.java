/*
 * Binds a layout whose root view is itself the rounded cover image, so rootView and coverImage are
 * the same object. inflate builds the view and hands it to bind, which does no child lookups and
 * so never throws the missing-view NullPointerException. A root that is not a RoundedImageView
 * fails the cast with ClassCastException.
 */
package com.velrefen.draletra.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemOnboardingImportedBookCoverBinding implements ViewBinding {
  @NonNull
  public final RoundedImageView rootView;

  @NonNull
  public final RoundedImageView coverImage;

  public ItemOnboardingImportedBookCoverBinding(@NonNull RoundedImageView rootView,
      @NonNull RoundedImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

    @androidx.annotation.NonNull
    public static ItemOnboardingImportedBookCoverBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Null parent and no attach, so the cover is inflated without parent layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemOnboardingImportedBookCoverBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Attach is left false here and done by addView below, so bind gets the cover itself.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.item_onboarding_imported_book_cover, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    @androidx.annotation.NonNull
    public static ItemOnboardingImportedBookCoverBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Both constructor arguments are the same cast view.
        return new ItemOnboardingImportedBookCoverBinding((com.makeramen.roundedimageview.RoundedImageView) rootView, (com.makeramen.roundedimageview.RoundedImageView) rootView);
    }
}
