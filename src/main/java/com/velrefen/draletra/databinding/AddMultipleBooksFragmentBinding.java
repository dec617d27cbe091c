/*
 * Gives callers direct field access to the views of the inflated add_multiple_books_fragment
 * layout, so they do not search by id themselves. The creation path runs from inflate to bind to
 * the constructor. inflate builds the view tree, and bind finds six required children and throws
 * if any one is absent. The constructor stores those six views and fills the other fields by
 * searching from the root. The root must be a ConstraintLayout, or the cast in bind fails.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/add_multiple_books_fragment.xml (written from its callers: the views they read).
 */
public final class AddMultipleBooksFragmentBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot. Every findViewById call in the constructor
     * starts its search here.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 addMultipleBooksVp;

    @androidx.annotation.NonNull
    public final android.widget.TextView addedBooksTv;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView close;

    @androidx.annotation.NonNull
    public final android.widget.TextView imageTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView isbnTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView onlineTv;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @androidx.annotation.NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager2;

    @androidx.annotation.NonNull
    public final android.widget.TextView tabInList;

    @androidx.annotation.NonNull
    public final android.view.View btnExit;

    @androidx.annotation.NonNull
    public final android.view.View tab1;

    @androidx.annotation.NonNull
    public final android.view.View tab2;

    @androidx.annotation.NonNull
    public final android.view.View tab3;

    @androidx.annotation.NonNull
    public final android.widget.TextView addedBooksText;

    /**
     * bind checks only the six views passed in. viewPager, viewPager2, tabInList, tab1 to tab3 and
     * addedBooksText are looked up once by id here and are not checked. Each of them is null if
     * its id is absent from the tree.
     */
    public AddMultipleBooksFragmentBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.viewpager2.widget.ViewPager2 addMultipleBooksVp, @androidx.annotation.NonNull android.widget.TextView addedBooksTv, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView close, @androidx.annotation.NonNull android.widget.TextView imageTv, @androidx.annotation.NonNull android.widget.TextView isbnTv, @androidx.annotation.NonNull android.widget.TextView onlineTv) {
        this.rootView = rootView;
        this.addMultipleBooksVp = addMultipleBooksVp;
        this.addedBooksTv = addedBooksTv;
        this.close = close;
        this.imageTv = imageTv;
        this.isbnTv = isbnTv;
        this.onlineTv = onlineTv;
        this.viewPager = rootView.findViewById(com.twodoor.draletra.R.id.viewPager);
        this.viewPager2 = rootView.findViewById(com.twodoor.draletra.R.id.viewPager2);
        this.tabInList = rootView.findViewById(com.twodoor.draletra.R.id.tabInList);
        // btnExit and close refer to the same view object, so a listener or visibility change made
        // through one field shows through the other.
        this.btnExit = close;
        this.tab1 = rootView.findViewById(com.twodoor.draletra.R.id.tab1);
        this.tab2 = rootView.findViewById(com.twodoor.draletra.R.id.tab2);
        this.tab3 = rootView.findViewById(com.twodoor.draletra.R.id.tab3);
        this.addedBooksText = rootView.findViewById(com.twodoor.draletra.R.id.addedBooksText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static AddMultipleBooksFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout params from, so the layout_
        // attributes on the XML root are not applied.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AddMultipleBooksFragmentBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The tree is inflated with attach set to false and added afterwards. This lets a non-null
        // parent supply layout params for the root while the flag still decides whether the root
        // is attached. If attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.add_multiple_books_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AddMultipleBooksFragmentBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is set before each lookup, so a break leaves it holding the id of the view that was
        // not found. The views are checked in a fixed order and the first missing one ends the
        // block. For example, if image_tv and online_tv are both absent, the error names image_tv.
        int id;
        missingId: {
            id = com.twodoor.draletra.R.id.add_multiple_books_vp;
            // findChildViewById searches below the root's children and returns null on no match,
            // so a root that carried this id would not count as a match.
            androidx.viewpager2.widget.ViewPager2 addMultipleBooksVp = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addMultipleBooksVp == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.added_books_tv;
            android.widget.TextView addedBooksTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (addedBooksTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.close;
            androidx.appcompat.widget.AppCompatImageView close = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.image_tv;
            android.widget.TextView imageTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.isbn_tv;
            android.widget.TextView isbnTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (isbnTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.online_tv;
            android.widget.TextView onlineTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (onlineTv == null) {
                break missingId;
            }
            // Reached only after all six lookups succeed. A root that is not a ConstraintLayout
            // throws ClassCastException here.
            return new AddMultipleBooksFragmentBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, addMultipleBooksVp, addedBooksTv, close, imageTv, isbnTv, onlineTv);
        }
        // Reached only through a break. getResourceName gives the package:type/entry form, so a
        // missing close view produces a message ending in ":id/close".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
