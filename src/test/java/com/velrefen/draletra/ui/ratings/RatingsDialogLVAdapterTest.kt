/*
 * Checks RatingsDialogLVAdapter through the rows it inflates. A rating moved on a row's bar
 * reaches the adapter's model, and copyRatings returns a snapshot that later moves don't change. A
 * laid-out row names its bar and puts the type's label above it.
 */
package com.velrefen.draletra.ui.ratings

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.velrefen.draletra.databinding.RatingItemLayoutBinding
import com.velrefen.draletra.ui.ratings.adapter.RatingsDialogLVAdapter
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RatingsDialogLVAdapterTest {

    @Test
    fun aRatingSetOnTheBarIsHandedBackAsADetachedCopy() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val spice = RatingModel("b/1", "b", RatingType.Spice.ordinal, 0f)
        val adapter = RatingsDialogLVAdapter(context, listOf(spice))

        // A null convertView makes the adapter inflate a new row, which is bound here to reach its
        // views.
        val row = RatingItemLayoutBinding.bind(adapter.getView(0, null, FrameLayout(context)))
        row.ratingBar.rating = 3.5f
        val saved = adapter.copyRatings()
        row.ratingBar.rating = 1f

        assertEquals(3.5f, saved.single().rating)
        assertEquals("b/1", saved.single().localId)
        // The bar writes into the model passed in, so spice follows the bar while the copy keeps
        // 3.5.
        assertEquals(1f, spice.rating)
    }

    @Test
    fun eachNameStandsAboveItsOwnBar() {
        // A set-up activity gives the row a window so that it gets laid out.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = RatingsDialogLVAdapter(activity, listOf(RatingModel("b/5", "b", RatingType.Horror.ordinal, 0f)))
        val row = RatingItemLayoutBinding.bind(adapter.getView(0, null, FrameLayout(activity)))
        activity.setContentView(row.root)
        // Idling runs the pending layout pass before positions are read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Horror rating", row.ratingBar.contentDescription.toString())
        assertTrue(row.ratingTypeTv.bottom <= row.ratingBar.top)
    }
}
