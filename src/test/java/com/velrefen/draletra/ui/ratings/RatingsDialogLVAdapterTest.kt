package com.velrefen.draletra.ui.ratings

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import com.velrefen.draletra.databinding.RatingItemLayoutBinding
import com.velrefen.draletra.ui.ratings.adapter.RatingsDialogLVAdapter
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatingsDialogLVAdapterTest {

    @Test
    fun aRatingSetOnTheBarIsHandedBackAsADetachedCopy() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val spice = RatingModel("b/1", "b", RatingType.Spice.ordinal, 0f)
        val adapter = RatingsDialogLVAdapter(context, listOf(spice))

        val row = RatingItemLayoutBinding.bind(adapter.getView(0, null, FrameLayout(context)))
        row.ratingBar.rating = 3.5f
        val saved = adapter.copyRatings()
        row.ratingBar.rating = 1f

        assertEquals(3.5f, saved.single().rating)
        assertEquals("b/1", saved.single().localId)
        assertEquals(1f, spice.rating)
    }
}
