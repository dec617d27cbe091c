/*
 * Animates the chart line one segment at a time: one ValueAnimator per DrawData entry, played one
 * after another in an AnimatorSet. On each frame, the current end point, an alpha and the index of
 * the running segment are packed into an AnimationValue and sent to the listener. The width field
 * of AnimationValue carries the alpha and the height field carries the segment index.
 * startAnimation builds its animators from the chart's draw data list, so that list must be set
 * first.
 */
package com.velrefen.draletra.ui.customViews.chart.view.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.velrefen.draletra.ui.customViews.chart.view.animation.data.AnimationValue;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.DrawData;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages the line chart animation
 */
public class AnimationManager {

    // SUB

    public interface AnimationListener {

        void onAnimationValue(AnimationValue value);
    }

    // OBJECTS

    private Chart chart;

    /**
     * Last value sent to the listener; it is cleared on every start and read by resolveAlpha.
     */
    private AnimationValue previousValue;

    private AnimatorSet animatorSet;

    private AnimationListener listener;

    public AnimationManager(Chart chart, AnimationListener listener) {
        this.chart = chart;
        this.listener = listener;
    }

    /**
     * Moves the segment's end point from its start to its stop coordinates while alpha rises from
     * 0 to 255, over 250 ms with an ease-in-out curve.
     */
    private ValueAnimator createAnimator(DrawData drawData) {
        PropertyValuesHolder propertyX = PropertyValuesHolder.ofInt("PROPERTY_X", drawData.getStartX(), drawData.getStopX());
        PropertyValuesHolder propertyY = PropertyValuesHolder.ofInt("PROPERTY_Y", drawData.getStartY(), drawData.getStopY());

        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofInt("PROPERTY_ALPHA", 0, 255);

        ValueAnimator animator = new ValueAnimator();
        animator.setValues(propertyX, propertyY, propertyAlpha);
        animator.setDuration(250L);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                handleAnimatorUpdate(animation);
            }
        });

        return animator;
    }

    /**
     * Builds one animator per draw data entry, in list order, which is the order playSequentially
     * plays them.
     */
    private List createAnimators() {
        List<DrawData> drawDataList = chart.getDrawDataList();
        List<ValueAnimator> valueAnimatorList = new ArrayList<>();
        for (DrawData drawData : drawDataList) {
            valueAnimatorList.add(createAnimator(drawData));
        }

        return valueAnimatorList;
    }

    // Within the same segment the alpha is not allowed to drop below the previous value,
    // so the animated part of the line does not flicker
    private int resolveAlpha(int height, int alpha) {
        // Example: previous frame index 2 with alpha 200, current index 2 with alpha 150, so 200
        // is returned. At index 3 with alpha 10, a new segment has started, so 10 is returned.
        if (previousValue != null) {
            boolean isNewSegment = height > previousValue.getHeight();
            boolean isAlphaBig = alpha > previousValue.getWidth();
            if (!isNewSegment && !isAlphaBig) {
                return previousValue.getWidth();
            }
        }

        return alpha;
    }

    // find current index of animator
    private int findRunningIndex() {
        // Stays -1 when no child animation is running; otherwise it is the position within the
        // sequence passed to playSequentially.
        int currentIndex = -1;
        List<Animator> animatorList = animatorSet.getChildAnimations();
        for (int i = 0; i < animatorList.size(); i++) {
            Animator animator = animatorList.get(i);
            if (animator.isRunning()) {
                currentIndex = i;
                break;
            }
        }

        return currentIndex;
    }

    private void handleAnimatorUpdate(ValueAnimator valueAnimator) {
        // Without a listener no value is built, so previousValue is not updated either.
        if (valueAnimator == null || listener == null) {
            return;
        }

        // These property names must match those used in createAnimator.
        int x = (int) valueAnimator.getAnimatedValue("PROPERTY_X");
        int y = (int) valueAnimator.getAnimatedValue("PROPERTY_Y");
        int alpha = (int) valueAnimator.getAnimatedValue("PROPERTY_ALPHA");

        // index of current line
        int height = findRunningIndex();

        AnimationValue animationValue = new AnimationValue();
        animationValue.setX(x);
        animationValue.setY(y);
        animationValue.setWidth(resolveAlpha(height, alpha));
        animationValue.setHeight(height);

        listener.onAnimationValue(animationValue);

        // Stored after dispatch, so the next frame's resolveAlpha compares against this frame.
        previousValue = animationValue;
    }

    public void startAnimation() {
        // Cleared so that an alpha from an earlier run is not carried into the new one.
        previousValue = null;
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(createAnimators());
        animatorSet.start();
    }
}
