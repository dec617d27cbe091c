package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.twodoor.draletra.R;

/**
 * Binding for the discovery card layout. The root is a MaterialCardView, and every child view
 * field is required.
 */
public final class DiscoveryCardBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public final TextView author;

    public final ImageView cover;

    public final TextView editorial;

    public final TextView editorialLabel;

    public final TextView genre;

    public final TextView metadata;

    public final MaterialButton seeMoreButton;

    public final TextView sponsored;

    public final TextView title;

    public DiscoveryCardBinding(MaterialCardView rootView, TextView author,
            ImageView cover, TextView editorial,
            TextView editorialLabel, TextView genre,
            TextView metadata, MaterialButton seeMoreButton,
            TextView sponsored, TextView title) {
        this.rootView = rootView;
        this.author = author;
        this.cover = cover;
        this.editorial = editorial;
        this.editorialLabel = editorialLabel;
        this.genre = genre;
        this.metadata = metadata;
        this.seeMoreButton = seeMoreButton;
        this.sponsored = sponsored;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Builds the binding from an inflated card. It throws NullPointerException naming the first
     * missing child ID, and ClassCastException if the root is not a MaterialCardView.
     */
    public static DiscoveryCardBinding bind(View rootView) {
        int id;
        // Each lookup stores its ID before searching, so a break leaves id at the absent view and
        // the message names that view.
        missingId: {
            id = R.ViewIds.author;
            TextView author = (TextView) ViewBindings.a(R.ViewIds.author, rootView);
            if (author == null) {
                break missingId;
            }

            id = R.ViewIds.cover;
            ImageView cover = (ImageView) ViewBindings.a(R.ViewIds.cover, rootView);
            if (cover == null) {
                break missingId;
            }

            id = R.ViewIds.editorial;
            TextView editorial = (TextView) ViewBindings.a(R.ViewIds.editorial, rootView);
            if (editorial == null) {
                break missingId;
            }

            id = R.ViewIds.editorial_label;
            TextView editorialLabel = (TextView) ViewBindings.a(R.ViewIds.editorial_label, rootView);
            if (editorialLabel == null) {
                break missingId;
            }

            id = R.ViewIds.genre;
            TextView genre = (TextView) ViewBindings.a(R.ViewIds.genre, rootView);
            if (genre == null) {
                break missingId;
            }

            id = R.ViewIds.metadata;
            TextView metadata = (TextView) ViewBindings.a(R.ViewIds.metadata, rootView);
            if (metadata == null) {
                break missingId;
            }

            id = R.ViewIds.see_more_button;
            MaterialButton seeMoreButton = (MaterialButton) ViewBindings.a(R.ViewIds.see_more_button, rootView);
            if (seeMoreButton == null) {
                break missingId;
            }

            id = R.ViewIds.sponsored;
            TextView sponsored = (TextView) ViewBindings.a(R.ViewIds.sponsored, rootView);
            if (sponsored == null) {
                break missingId;
            }

            id = com.parse.R.id_2.title;
            TextView title = (TextView) ViewBindings.a(com.parse.R.id_2.title, rootView);
            if (title == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null.
            return new DiscoveryCardBinding((MaterialCardView) rootView, author, cover, editorial,
                    editorialLabel, genre, metadata, seeMoreButton, sponsored, title);
        }
        // getResourceName gives the "package:type/entry" form, for example a name ending in
        // ":id/cover" when the cover view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
