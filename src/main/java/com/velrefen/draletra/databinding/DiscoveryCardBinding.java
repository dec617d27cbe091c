/*
 * Holds the child views of a discovery card whose root is a MaterialCardView. The only factory,
 * bind, takes a view inflated elsewhere and looks each child up by id in a fixed order. It throws
 * NullPointerException naming the first id it cannot find. A successful bind leaves all nine child
 * fields non-null.
 */
package com.velrefen.draletra.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.twodoor.draletra.R;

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

    /**
     * Arguments are positional and several share the TextView type, so swapping two still compiles
     * but sends text to the wrong view; bind passes them in declaration order.
     */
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
     * There is no inflate companion, so callers inflate the card layout themselves and pass its
     * root here.
     */
    public static DiscoveryCardBinding bind(View rootView) {
        int id;
        // Each failed lookup breaks to the throw after the block, and id is set just before each
        // lookup. If author and cover are found but editorial is absent, id is R.id.editorial at
        // the break, so the message ends in id/editorial.
        missingId: {
            id = R.id.author;
            // The explicit cast throws ClassCastException if the view found under this id has
            // another type; the same holds for each lookup below.
            TextView author = (TextView) ViewBindings.findChildViewById(rootView, R.id.author);
            if (author == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView cover = (ImageView) ViewBindings.findChildViewById(rootView, R.id.cover);
            if (cover == null) {
                break missingId;
            }

            id = R.id.editorial;
            TextView editorial = (TextView) ViewBindings.findChildViewById(rootView, R.id.editorial);
            if (editorial == null) {
                break missingId;
            }

            id = R.id.editorial_label;
            TextView editorialLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.editorial_label);
            if (editorialLabel == null) {
                break missingId;
            }

            id = R.id.genre;
            TextView genre = (TextView) ViewBindings.findChildViewById(rootView, R.id.genre);
            if (genre == null) {
                break missingId;
            }

            id = R.id.metadata;
            TextView metadata = (TextView) ViewBindings.findChildViewById(rootView, R.id.metadata);
            if (metadata == null) {
                break missingId;
            }

            id = R.id.see_more_button;
            MaterialButton seeMoreButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.see_more_button);
            if (seeMoreButton == null) {
                break missingId;
            }

            id = R.id.sponsored;
            TextView sponsored = (TextView) ViewBindings.findChildViewById(rootView, R.id.sponsored);
            if (sponsored == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
            if (title == null) {
                break missingId;
            }

            // Casting the root fails with ClassCastException unless the card layout's top view is
            // a MaterialCardView.
            return new DiscoveryCardBinding((MaterialCardView) rootView, author, cover, editorial,
                    editorialLabel, genre, metadata, seeMoreButton, sponsored, title);
        }
        // getResourceName yields the full package:type/entry name, so the message identifies the
        // absent view in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
