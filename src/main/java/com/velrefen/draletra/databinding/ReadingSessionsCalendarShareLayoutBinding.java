/*
 * Binds the calendar share sheet: a close image, two share text buttons and a rounded image view
 * for the shared picture. bind requires four views, finds them under the root in the order
 * close_img, instagram_share_btn, sharable_view, share_btn, and throws naming the first absent
 * one. The constructor stores those four, then fills four more fields with findViewById on the
 * root, which bind does not check. inflate inflates the share layout and passes its root to bind.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/reading_sessions_calendar_share_layout.xml (written from its callers: the views they read).
 */
public final class ReadingSessionsCalendarShareLayoutBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView instagramShareBtn;

    @androidx.annotation.NonNull
    public final com.makeramen.roundedimageview.RoundedImageView sharableView;

    @androidx.annotation.NonNull
    public final android.widget.TextView shareBtn;

    @androidx.annotation.NonNull
    public final android.widget.ImageView past;

    @androidx.annotation.NonNull
    public final android.widget.Button instagramStoryButton;

    @androidx.annotation.NonNull
    public final android.widget.Button anyButton;

    @androidx.annotation.NonNull
    public final android.widget.Button closeButton;

    /**
     * Only the four verified views are arguments. past, instagramStoryButton, anyButton and
     * closeButton are found afterwards inside rootView.
     */
    public ReadingSessionsCalendarShareLayoutBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView closeImg, @androidx.annotation.NonNull android.widget.TextView instagramShareBtn, @androidx.annotation.NonNull com.makeramen.roundedimageview.RoundedImageView sharableView, @androidx.annotation.NonNull android.widget.TextView shareBtn) {
        this.rootView = rootView;
        this.closeImg = closeImg;
        this.instagramShareBtn = instagramShareBtn;
        this.sharableView = sharableView;
        this.shareBtn = shareBtn;
        // These four lookups run every time a binding is built, including through bind, and need
        // no matching constructor argument. findViewById matches the root or any descendant with
        // the id.
        this.past = rootView.findViewById(com.twodoor.draletra.R.id.past);
        this.instagramStoryButton = rootView.findViewById(com.twodoor.draletra.R.id.instagramStoryButton);
        this.anyButton = rootView.findViewById(com.twodoor.draletra.R.id.anyButton);
        this.closeButton = rootView.findViewById(com.twodoor.draletra.R.id.closeButton);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarShareLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarShareLayoutBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The root is added to parent only after inflation and only when attachToParent is true,
        // so parent must then be non-null.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.reading_sessions_calendar_share_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ReadingSessionsCalendarShareLayoutBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Holds the id of the lookup in progress, which the throw reports if that lookup fails.
        int id;
        // A break leaves this block and skips the constructor. The block itself ends in return, so
        // the throw below is reached only through a break.
        missingId: {
            id = com.twodoor.draletra.R.id.close_img;
            androidx.appcompat.widget.AppCompatImageView closeImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeImg == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.instagram_share_btn;
            android.widget.TextView instagramShareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (instagramShareBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.sharable_view;
            com.makeramen.roundedimageview.RoundedImageView sharableView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sharableView == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.share_btn;
            android.widget.TextView shareBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (shareBtn == null) {
                break missingId;
            }
            // The cast to ConstraintLayout happens only after all four required views are found.
            return new ReadingSessionsCalendarShareLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeImg, instagramShareBtn, sharableView, shareBtn);
        }
        // For example, with close_img missing, the first check breaks and the message names the
        // close_img entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
