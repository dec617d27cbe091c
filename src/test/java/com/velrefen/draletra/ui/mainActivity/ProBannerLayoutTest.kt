package com.velrefen.draletra.ui.mainActivity

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.bookimport.goodreads.ViewClickHandler
import com.velrefen.draletra.databinding.ActivityMainBinding
import com.velrefen.draletra.ui.mainActivity.models.ProBannerData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 51: the main screen's "Buy pro" banner holds its text, label, image and close button. */
@RunWith(RobolectricTestRunner::class)
class ProBannerLayoutTest {

    @Test
    fun aTapOnTheBannersLabelIsTheBannersClickAndHidingTheBannerHidesItsViews() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = ActivityMainBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // Shown and wired as MainPurchaseObserver does for a free user's offer.
        binding.layoutProBanner.visibility = View.VISIBLE
        var clicks = 0
        binding.layoutProBanner.setOnClickListener { clicks++ }
        shadowOf(android.os.Looper.getMainLooper()).idle()

        // A finger on the "Buy pro" label, at its centre.
        val at = IntArray(2).also { binding.tvBuyPro.getLocationInWindow(it) }
        val x = at[0] + binding.tvBuyPro.width / 2f
        val y = at[1] + binding.tvBuyPro.height / 2f
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            binding.root.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, clicks)

        binding.layoutProBanner.visibility = View.GONE
        assertFalse(listOf(binding.tvText, binding.tvBuyPro, binding.imgOffer, binding.btnClose).any { it.isShown })
    }

    /** The banner's close (which hides bannerOfferView) hides the banner with its words. */
    @Test
    fun theBannersCloseHidesTheBannerWithItsWords() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = ActivityMainBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // Shown and wired as MainPurchaseObserver does for a free user's offer.
        binding.layoutProBanner.visibility = View.VISIBLE
        binding.btnClose.setOnClickListener(ViewClickHandler(8, binding, ProBannerData()))
        assertEquals(true, binding.tvBuyPro.isShown)

        binding.btnClose.performClick()
        assertFalse(listOf(binding.tvText, binding.tvBuyPro, binding.imgOffer, binding.btnClose).any { it.isShown })
    }

    /** The banner's close shows its word (the picture reading Close), drawn whole, not a dot. */
    @Test
    fun theBannersCloseShowsItsWord() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = ActivityMainBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        binding.layoutProBanner.visibility = View.VISIBLE
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val face = binding.btnClose.background
        assertTrue(face is BitmapDrawable && binding.btnClose.width >= face.intrinsicWidth && binding.btnClose.height >= face.intrinsicHeight)
    }
}
