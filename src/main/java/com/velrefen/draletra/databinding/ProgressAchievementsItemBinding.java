/*
 * Gives typed access to the progress_achievements_item layout, a minus image, a count text and
 * three image-and-name pairs, with inflate producing the tree, bind casting its root, and the
 * constructor resolving all eight views by id in a single pass.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_achievements_item.xml (written from its callers: the views they read).
 */
public final class ProgressAchievementsItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * The same minusImg id is also read by the best-day, genres and book-types bindings, each from
     * its own root, so the lookups never collide.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView minusImg;

    /**
     * The first, second and third image/name pairs are parallel fields rather than a list, so any
     * code filling them addresses each of the six fields by name.
     */
    @androidx.annotation.NonNull
    public final android.widget.ImageView firstAchievementImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView firstAchievementName;

    @androidx.annotation.NonNull
    public final android.widget.ImageView secondAchievementImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView secondAchievementName;

    @androidx.annotation.NonNull
    public final android.widget.ImageView thirdAchievementImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView thirdAchievementName;

    @androidx.annotation.NonNull
    public final android.widget.TextView unlockedAchievementsValue;

    /**
     * Every lookup is scoped to rootView, so two bindings of this layout, such as two list items,
     * keep separate views even though their ids are identical.
     */
    public ProgressAchievementsItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.minusImg = rootView.findViewById(com.twodoor.draletra.R.id.minusImg);
        this.firstAchievementImg = rootView.findViewById(com.twodoor.draletra.R.id.firstAchievementImg);
        this.firstAchievementName = rootView.findViewById(com.twodoor.draletra.R.id.firstAchievementName);
        this.secondAchievementImg = rootView.findViewById(com.twodoor.draletra.R.id.secondAchievementImg);
        this.secondAchievementName = rootView.findViewById(com.twodoor.draletra.R.id.secondAchievementName);
        this.thirdAchievementImg = rootView.findViewById(com.twodoor.draletra.R.id.thirdAchievementImg);
        this.thirdAchievementName = rootView.findViewById(com.twodoor.draletra.R.id.thirdAchievementName);
        this.unlockedAchievementsValue = rootView.findViewById(com.twodoor.draletra.R.id.unlockedAchievementsValue);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressAchievementsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressAchievementsItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The parent, if any, is used only for layout params; the addView below attaches when
        // asked and requires parent to be non-null then.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_achievements_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressAchievementsItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        return new ProgressAchievementsItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
