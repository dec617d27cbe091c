/*
 * Binds the layout named dialog_bloo_chat with a strict check. bind looks up five required child
 * views in a fixed order and throws, naming the first one that is absent, before any binding
 * object is built. A binding made through bind therefore holds all five views. Three more fields
 * are aliases: chatList and rvMessages are messagesRv, and btnSend is sendBtn. inflate creates the
 * tree unattached, attaches it on request and ends in bind, so every inflate runs the check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/dialog_bloo_chat.xml (written from its callers: the views they read).
 */
public final class DialogTorveRenBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView availableDiamondsTv;

    @androidx.annotation.NonNull
    public final com.google.android.material.textfield.TextInputEditText messageInput;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView messagesRv;

    @androidx.annotation.NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressBar;

    @androidx.annotation.NonNull
    public final android.widget.TextView sendBtn;

    /**
     * This is the same RecyclerView as messagesRv and rvMessages, so an adapter or layout manager
     * set through any of them is shared by all three.
     */
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView chatList;

    /**
     * This is the same object as sendBtn, typed as a plain View.
     */
    @androidx.annotation.NonNull
    public final android.view.View btnSend;

    @androidx.annotation.NonNull
    public final android.view.View rvMessages;

    /**
     * The constructor does no searching; it stores the views it is given. The three alias fields
     * are set from the constructor parameters, so each alias is the identical object passed for
     * messagesRv or sendBtn.
     */
    public DialogTorveRenBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView availableDiamondsTv, @androidx.annotation.NonNull com.google.android.material.textfield.TextInputEditText messageInput, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView messagesRv, @androidx.annotation.NonNull com.google.android.material.progressindicator.CircularProgressIndicator progressBar, @androidx.annotation.NonNull android.widget.TextView sendBtn) {
        this.rootView = rootView;
        this.availableDiamondsTv = availableDiamondsTv;
        this.messageInput = messageInput;
        this.messagesRv = messagesRv;
        this.progressBar = progressBar;
        this.sendBtn = sendBtn;
        this.chatList = messagesRv;
        this.btnSend = sendBtn;
        this.rvMessages = messagesRv;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogTorveRenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes produce no layout parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogTorveRenBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching returns this layout's own root for bind.
        // A true attachToParent needs a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.dialog_bloo_chat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogTorveRenBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // id is declared outside the labelled block so that after a break it still holds the id
        // whose lookup failed, which the exception message then names.
        int id;
        // Each step sets id before its lookup. A null result breaks out of the block and skips the
        // later lookups and the constructor. For example, if message_input is absent,
        // available_diamonds_tv is found, the second check breaks, and the exception names
        // message_input.
        missingId: {
            id = com.twodoor.draletra.R.id.available_diamonds_tv;
            // findChildViewById returns the found view cast to the declared type. A view with this
            // id but of another class throws ClassCastException here instead of reaching the null
            // check.
            android.widget.TextView availableDiamondsTv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (availableDiamondsTv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.message_input;
            com.google.android.material.textfield.TextInputEditText messageInput = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messageInput == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.messages_rv;
            androidx.recyclerview.widget.RecyclerView messagesRv = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (messagesRv == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.progress_bar;
            com.google.android.material.progressindicator.CircularProgressIndicator progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.send_btn;
            android.widget.TextView sendBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sendBtn == null) {
                break missingId;
            }
            // This is reached only when all five lookups succeed. The root itself must be a
            // ConstraintLayout for the cast.
            return new DialogTorveRenBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, availableDiamondsTv, messageInput, messagesRv, progressBar, sendBtn);
        }
        // This is reached only through a break. getResourceName turns the numeric id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
