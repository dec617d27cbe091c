/*
 * Binds the progress_book_types_item layout, which shows physical, audio and e-book figures side
 * by side. Each of the three groups has a label text, a value text, an image and a
 * CircularSeekBar, and the layout also carries a header and a minus image. Inflate builds the
 * tree, bind casts its root, and the constructor resolves all fourteen views by id once.
 */
package com.velrefen.draletra.databinding;

/**
 * View binding of layout/progress_book_types_item.xml (written from its callers: the views they read).
 */
public final class ProgressBookTypesItemBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.ImageView minusImg;

    @androidx.annotation.NonNull
    public final android.widget.TextView headerTv;

    /**
     * Physical, audio and e-book fields follow the same four-part pattern, Tv, Value, Img,
     * Progress, so code touching one group can be mirrored for the other two by swapping the
     * prefix.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView physicalBooksTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView physicalBooksValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView physicalBooksImg;

    /**
     * CircularSeekBar comes from the circularseekbar library rather than the platform, so this
     * binding depends on that library being on the classpath.
     */
    @androidx.annotation.NonNull
    public final me.tankery.lib.circularseekbar.CircularSeekBar physicalBooksProgress;

    @androidx.annotation.NonNull
    public final android.widget.TextView audioBooksTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView audioBooksValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView audioBooksImg;

    @androidx.annotation.NonNull
    public final me.tankery.lib.circularseekbar.CircularSeekBar audioBooksProgress;

    @androidx.annotation.NonNull
    public final android.widget.TextView eBooksTv;

    @androidx.annotation.NonNull
    public final android.widget.TextView eBooksValue;

    @androidx.annotation.NonNull
    public final android.widget.ImageView eBooksImg;

    @androidx.annotation.NonNull
    public final me.tankery.lib.circularseekbar.CircularSeekBar eBooksProgress;

    /**
     * Fourteen lookups against the same root, each searching the full subtree; the cost is paid
     * once per binding instead of on every access.
     */
    public ProgressBookTypesItemBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView) {
        this.rootView = rootView;
        this.minusImg = rootView.findViewById(com.twodoor.draletra.R.id.minusImg);
        this.headerTv = rootView.findViewById(com.twodoor.draletra.R.id.headerTv);
        this.physicalBooksTv = rootView.findViewById(com.twodoor.draletra.R.id.physicalBooksTv);
        this.physicalBooksValue = rootView.findViewById(com.twodoor.draletra.R.id.physicalBooksValue);
        this.physicalBooksImg = rootView.findViewById(com.twodoor.draletra.R.id.physicalBooksImg);
        this.physicalBooksProgress = rootView.findViewById(com.twodoor.draletra.R.id.physicalBooksProgress);
        this.audioBooksTv = rootView.findViewById(com.twodoor.draletra.R.id.audioBooksTv);
        this.audioBooksValue = rootView.findViewById(com.twodoor.draletra.R.id.audioBooksValue);
        this.audioBooksImg = rootView.findViewById(com.twodoor.draletra.R.id.audioBooksImg);
        this.audioBooksProgress = rootView.findViewById(com.twodoor.draletra.R.id.audioBooksProgress);
        this.eBooksTv = rootView.findViewById(com.twodoor.draletra.R.id.eBooksTv);
        this.eBooksValue = rootView.findViewById(com.twodoor.draletra.R.id.eBooksValue);
        this.eBooksImg = rootView.findViewById(com.twodoor.draletra.R.id.eBooksImg);
        this.eBooksProgress = rootView.findViewById(com.twodoor.draletra.R.id.eBooksProgress);
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ProgressBookTypesItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ProgressBookTypesItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching; the parent, when given, only sets the root's layout params.
        android.view.View root = inflater.inflate(com.twodoor.draletra.R.layout.progress_book_types_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent; the one-argument inflate passes null together with
            // false, so this line only runs for callers of this overload.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ProgressBookTypesItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // Any root that is not a ConstraintLayout fails the cast with ClassCastException.
        return new ProgressBookTypesItemBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView);
    }
}
