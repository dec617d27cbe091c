/*
 * Exposes the views of the add-quote dialog layout as typed fields. Both inflate overloads parse
 * the layout and hand the root to bind. Bind looks up eight required child views in order and
 * throws, naming the first absent one, before building the binding. The constructor stores those
 * eight and also fetches two more views, setDictatedText and quoteText, straight from the root by
 * ID. getRoot returns the ConstraintLayout root.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_add_quote.xml (written from its callers: the views they read).
 */
public final class DialogAddQuoteBinding implements androidx.viewbinding.ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the root to ConstraintLayout
     * before it is stored.
     */
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView closeBtn;

    @androidx.annotation.NonNull
    public final android.widget.FrameLayout headerTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView ocrBtn;

    @androidx.annotation.NonNull
    public final android.widget.EditText pageInput;

    @androidx.annotation.NonNull
    public final android.widget.EditText quoteInput;

    @androidx.annotation.NonNull
    public final android.widget.TextView saveBtn;

    @androidx.annotation.NonNull
    public final android.widget.TextView takePhoto;

    /**
     * Bound from ID text_dictation_img and required here to be an ImageView.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView textDictationImg;

    /**
     * setDictatedText and quoteText are outside bind's required set; the constructor fills both
     * from rootView by ID.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView setDictatedText;

    /**
     * Looked up by ID quoteText, apart from quoteInput, which bind found by ID quoteInput.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView quoteText;

    /**
     * Receives the eight views bind found, in bind's lookup order, and resolves the last two
     * fields itself.
     */
    public DialogAddQuoteBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.ImageView closeBtn, @androidx.annotation.NonNull android.widget.FrameLayout headerTv, @androidx.annotation.NonNull android.widget.TextView ocrBtn, @androidx.annotation.NonNull android.widget.EditText pageInput, @androidx.annotation.NonNull android.widget.EditText quoteInput, @androidx.annotation.NonNull android.widget.TextView saveBtn, @androidx.annotation.NonNull android.widget.TextView takePhoto, @androidx.annotation.NonNull android.widget.ImageView textDictationImg) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.headerTv = headerTv;
        this.ocrBtn = ocrBtn;
        this.pageInput = pageInput;
        this.quoteInput = quoteInput;
        this.saveBtn = saveBtn;
        this.takePhoto = takePhoto;
        this.textDictationImg = textDictationImg;
        // rootView.findViewById searches the root and all its descendants and yields the first
        // view carrying the ID.
        this.setDictatedText = rootView.findViewById(com.twodoor.draletra.R.id.setDictatedText);
        this.quoteText = rootView.findViewById(com.twodoor.draletra.R.id.quoteText);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAddQuoteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so no container is used to generate the root's layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAddQuoteBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; parent only lets it build matching layout parameters, and
        // attaching is done by hand below.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_add_quote, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAddQuoteBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Updated before every lookup so that, when a break fires, it holds the ID of the missing
        // view.
        int id;
        // A break leaves this labelled block past its return and reaches the throw; the block
        // cannot fall through because it ends in return.
        missingId: {
            id = com.twodoor.draletra.R.id.closeBtn;
            // The generic result is cast to the declared type on assignment, so a view of another
            // class under this ID throws ClassCastException.
            android.widget.ImageView closeBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.header_tv;
            android.widget.FrameLayout headerTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (headerTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.ocrBtn;
            android.widget.TextView ocrBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (ocrBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.pageInput;
            android.widget.EditText pageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (pageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.quoteInput;
            android.widget.EditText quoteInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (quoteInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.save_btn;
            android.widget.TextView saveBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (saveBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.takePhoto;
            android.widget.TextView takePhoto = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (takePhoto == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.text_dictation_img;
            android.widget.ImageView textDictationImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (textDictationImg == null) {
                break missingId;
            }
            // Reached only once all eight views were found; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new DialogAddQuoteBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, closeBtn, headerTv, ocrBtn, pageInput, quoteInput, saveBtn, takePhoto, textDictationImg);
        }
        // Were ocrBtn absent, id would still hold that ID, and the message would end in the
        // resource name id/ocrBtn.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
