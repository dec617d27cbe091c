/*
 * Connects one shared Chart model to a DrawManager and an AnimationManager, and passes animation
 * frames back to a listener. Each animated value is handed to the drawing side first and only then
 * reported to the listener, so a redraw triggered by the listener sees the newest value. An
 * animation is started only when the chart already holds draw data.
 */
package com.velrefen.draletra.ui.customViews.chart.view;

import com.velrefen.draletra.ui.customViews.chart.view.animation.AnimationManager;
import com.velrefen.draletra.ui.customViews.chart.view.animation.data.AnimationValue;
import com.velrefen.draletra.ui.customViews.chart.view.draw.DrawManager;
import com.velrefen.draletra.ui.customViews.chart.view.draw.data.Chart;

public class ChartManager implements AnimationManager.AnimationListener {
    private DrawManager drawManager;

    private AnimationManager animationManager;

    private AnimationListener listener;

    public ChartManager(AnimationListener listener) {
        this.listener = listener;

        // Both managers receive the same Chart instance, so anything set through getChart() is
        // seen by drawing and animation alike.
        Chart chart = new Chart();
        drawManager = new DrawManager(chart);
        animationManager = new AnimationManager(chart, this);
    }

    // AnimationListener

    @Override
    public void onAnimationValue(AnimationValue value) {
        drawManager.setAnimationValue(value);

        // With no listener, frames are still stored for drawing but nothing asks for a redraw.
        if (listener != null) {
            listener.onAnimationFrame();
        }
    }

    // OTHER

    public void startAnimation() {
        // if is not any data we not animation
        if(!drawManager.getChart().getDrawDataList().isEmpty()){
            // start animation
            animationManager.startAnimation();
        }
    }

    // GETTER

    public Chart getChart() {
        return drawManager.getChart();
    }

    public DrawManager getDrawManager() {
        return drawManager;
    }

    public interface AnimationListener {
        void onAnimationFrame();
    }
}
