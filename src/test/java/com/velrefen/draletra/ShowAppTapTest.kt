package com.velrefen.draletra

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The start command's tap meets what a finger meets: of two clickable views at one spot, the one drawn on top (higher Z), not the later sibling. */
@RunWith(RobolectricTestRunner::class)
class ShowAppTapTest {
    @Test
    fun aTapMeetsTheElevatedViewOverALaterSibling() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = View(activity).apply { isClickable = true; elevation = 4f }
        val row = View(activity).apply { isClickable = true }
        activity.setContentView(FrameLayout(activity).apply { addView(button, 100, 100); addView(row, 100, 100) })
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(button, ShowApp().under(button, false))
    }
}
