/*
 * Checks CarouselLayoutManager with a stub adapter of 200-by-200 views in a 1000-by-300 list.
 * Measure and layout are called by hand because no window drives them here. One test empties the
 * adapter after a scroll, in both infinite and finite modes. The other checks that the builder's
 * defaults lay out all five items.
 */
package com.velrefen.draletra.helpers.recyclerview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CarouselLayoutManagerTest {
    /**
     * count is a var so a test can empty the adapter and then notify.
     */
    private class Items(var count: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = count
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(200, 200) }) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }

    @Test
    fun emptiedAdapterClearsTheShownItemsAndScrollsSafely() {
        // Runs the same steps with infinite off and then on, each time with a new list.
        listOf(false, true).forEach { infinite ->
            val list = RecyclerView(ApplicationProvider.getApplicationContext())
            list.layoutManager = CarouselLayoutManager(infinite, false, 0.5f, false, false, true, RecyclerView.HORIZONTAL)
            val items = Items(5)
            list.adapter = items
            fun layout() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1000, 300)
            }
            layout()
            // Scrolls away from the first position before the adapter empties.
            list.scrollBy(150, 0)
            items.count = 0
            items.notifyDataSetChanged()
            // Laying out again after notifyDataSetChanged lets the manager drop its views for the
            // now-empty adapter.
            layout()
            assertEquals(0, list.childCount)
            // A drag on the empty list neither throws nor brings old views back.
            list.scrollBy(120, 0)
            assertEquals(0, list.childCount)
        }
    }

    @Test
    fun aBuilderDefaultCarouselLaysOutItsItems() {
        val list = RecyclerView(ApplicationProvider.getApplicationContext())
        list.layoutManager = CarouselLayoutManager.Builder().build()
        list.adapter = Items(5)
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 300)
        // Every one of the five items has a child view after a single layout pass.
        assertEquals(5, list.childCount)
    }
}
