// Stand-in for com.willy.ratingbar.BaseRatingBar of SimpleRatingBar 1.4 (com.github.ome450901, JitPack
// only, not on Maven Central): a row of stars holding a rating between 0 and numStars, in steps of
// stepSize, that tells its listener when the rating changes. As the library's row of star views, it
// measures numStars stars of starWidth x starHeight with starPadding on each side, draws the filled
// icon over the empty one up to the rating. A bar given no icons gets the library's default empty and
// filled stars (here the framework's star icons), as the library's does.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int numStars = 5;
    private float rating;
    private float stepSize = 1f;
    private boolean isIndicator;
    private boolean scrollable = true;
    private int starWidth;
    private int starHeight;
    private int starPadding;
    private Drawable emptyDrawable;
    private Drawable filledDrawable;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        emptyDrawable = context.getDrawable(android.R.drawable.star_big_off);
        filledDrawable = context.getDrawable(android.R.drawable.star_big_on);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs);
    }

    public void setNumStars(int numStars) {
        if (numStars <= 0) return;
        this.numStars = numStars;
        setRating(rating);
    }

    public int getNumStars() {
        return numStars;
    }

    /** Clamps to [0, numStars] and snaps down to a whole number of steps; notifies on change. */
    public void setRating(float value) {
        float r = Math.max(0f, Math.min(numStars, value));
        if (stepSize > 0f) r = (float) Math.floor(r / stepSize + 1e-4f) * stepSize;
        if (r == rating) return;
        rating = r;
        invalidate();
        if (listener != null) listener.onRatingChange(this, rating);
    }

    public float getRating() {
        return rating;
    }

    public void setStepSize(float stepSize) {
        if (stepSize > 0f && stepSize <= 1f) this.stepSize = stepSize;
    }

    public float getStepSize() {
        return stepSize;
    }

    public void setIsIndicator(boolean indicator) {
        this.isIndicator = indicator;
    }

    public boolean isIndicator() {
        return isIndicator;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setStarWidth(int width) {
        this.starWidth = width;
        requestLayout();
    }

    public void setStarHeight(int height) {
        this.starHeight = height;
        requestLayout();
    }

    public void setStarPadding(int padding) {
        this.starPadding = padding;
        requestLayout();
    }

    public int getStarWidth() {
        return starWidth;
    }

    public int getStarHeight() {
        return starHeight;
    }

    public int getStarPadding() {
        return starPadding;
    }

    public void setEmptyDrawable(Drawable drawable) {
        this.emptyDrawable = drawable;
        requestLayout();
    }

    public void setFilledDrawable(Drawable drawable) {
        this.filledDrawable = drawable;
        requestLayout();
    }

    /** A star's size: the one set, else the icon's own. */
    private int star(int set, boolean width) {
        if (set > 0 || emptyDrawable == null) return set;
        return Math.max(0, width ? emptyDrawable.getIntrinsicWidth() : emptyDrawable.getIntrinsicHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = star(starWidth, true), h = star(starHeight, false);
        int width = w > 0 ? numStars * (w + 2 * starPadding) : 0;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(h > 0 ? h + getPaddingTop() + getPaddingBottom() : 0, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = star(starWidth, true), h = star(starHeight, false);
        int cell = (getWidth() - getPaddingLeft() - getPaddingRight()) / numStars, pad = starPadding, need = w + 2 * pad;
        // a row wider than its cell shrinks to fit, stars and the gaps around them alike
        if (need > cell && cell > 0) { h = h * cell / need; pad = pad * cell / need; w = cell - 2 * pad; }
        for (int i = 0; i < numStars && w > 0; i++) {
            int left = getPaddingLeft() + i * (w + 2 * pad) + pad, top = getPaddingTop();
            if (emptyDrawable != null) {
                emptyDrawable.setBounds(left, top, left + w, top + h);
                emptyDrawable.draw(canvas);
            }
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filledDrawable != null && filled > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + w * filled, top + h);
                filledDrawable.setBounds(left, top, left + w, top + h);
                filledDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    /** A touch sets the rating from where it falls along the row (unless indicator only). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isIndicator || !isEnabled() || getWidth() <= 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || (scrollable && action == MotionEvent.ACTION_MOVE)) {
            float touched = (float) Math.ceil(event.getX() / getWidth() * numStars / stepSize) * stepSize;
            setRating(touched);
        }
        return true;
    }
}
