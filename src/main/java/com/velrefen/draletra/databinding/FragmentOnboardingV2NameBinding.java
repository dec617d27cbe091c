/*
 * Binds the name-entry onboarding screen. bind requires four views in order: continue_btn,
 * name_divider, name_et and question_avatar_img. Once all are found, the constructor uses
 * findViewById on the root to add animatedValue, mascotText, avatar and btnNext, which bind does
 * not check.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/fragment_onboarding_v2_name.xml (written from its callers: the views they read).
 */
public final class FragmentOnboardingV2NameBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.TextView continueBtn;

    /**
     * Plain View found by id name_divider; bind accepts any View subclass here, since no narrower
     * type is declared.
     */
    @androidx.annotation.NonNull
    public final android.view.View nameDivider;

    /**
     * Text input found by id name_et; the cast to EditText happens in bind when the lookup result
     * is assigned.
     */
    @androidx.annotation.NonNull
    public final android.widget.EditText nameEt;

    /**
     * bind assigns the generic lookup result to this type, so a view of any other class under
     * question_avatar_img throws ClassCastException rather than breaking to the missing-view
     * message.
     */
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView questionAvatarImg;

    /**
     * This field and the three after it are not constructor parameters; they are filled from the
     * root in the constructor.
     */
    @androidx.annotation.NonNull
    public final android.view.View animatedValue;

    @androidx.annotation.NonNull
    public final android.widget.TextView mascotText;

    @androidx.annotation.NonNull
    public final android.widget.ImageView avatar;

    @androidx.annotation.NonNull
    public final android.view.View btnNext;

    /**
     * Receives the four views bind found; the later lookups search the root given here.
     */
    public FragmentOnboardingV2NameBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull android.widget.TextView continueBtn, @androidx.annotation.NonNull android.view.View nameDivider, @androidx.annotation.NonNull android.widget.EditText nameEt, @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView questionAvatarImg) {
        this.rootView = rootView;
        this.continueBtn = continueBtn;
        this.nameDivider = nameDivider;
        this.nameEt = nameEt;
        this.questionAvatarImg = questionAvatarImg;
        // findViewById checks the whole tree from the root and returns null when no view has the
        // id.
        this.animatedValue = rootView.findViewById(com.twodoor.draletra.R.id.animatedValue);
        this.mascotText = rootView.findViewById(com.twodoor.draletra.R.id.mascotText);
        this.avatar = rootView.findViewById(com.twodoor.draletra.R.id.avatar);
        this.btnNext = rootView.findViewById(com.twodoor.draletra.R.id.btnNext);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2NameBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2NameBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the layout's own root for bind; attaching is done
        // afterwards and requires a non-null parent.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.fragment_onboarding_v2_name, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentOnboardingV2NameBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        int id;
        // Lookups run in declared order and stop at the first null. For example, with name_et
        // absent the message names name_et and question_avatar_img is never searched.
        missingId: {
            id = com.twodoor.draletra.R.id.continue_btn;
            android.widget.TextView continueBtn = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (continueBtn == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.name_divider;
            android.view.View nameDivider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameDivider == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.name_et;
            android.widget.EditText nameEt = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (nameEt == null) {
                break missingId;
            }
            id = com.twodoor.draletra.R.id.question_avatar_img;
            androidx.appcompat.widget.AppCompatImageView questionAvatarImg = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (questionAvatarImg == null) {
                break missingId;
            }
            // Reached only when all four lookups succeed; the root must be a ConstraintLayout for
            // the cast.
            return new FragmentOnboardingV2NameBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, continueBtn, nameDivider, nameEt, questionAvatarImg);
        }
        // id still holds the id whose lookup returned null, and getResourceName turns it into a
        // readable name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
