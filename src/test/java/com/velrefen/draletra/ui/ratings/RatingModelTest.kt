/*
 * Checks RatingModel: that it survives a real parcel round trip with its type's text and pictures,
 * that the two comparators sort by type and then by rating from high to low, and that each
 * RatingType's pair of drawables has two different colours.
 */
package com.velrefen.draletra.ui.ratings

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.ratings.models.RatingModel
import com.velrefen.draletra.ui.ratings.models.RatingType
import com.velrefen.draletra.ui.ratings.usecase.CompareByRatingType
import com.velrefen.draletra.ui.ratings.usecase.ThenByRatingDescending
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RatingModelTest {

    @Test
    fun ratingTravelsInABundleAndKeepsItsTypeArt() {
        val given = RatingModel("b1-4", "b1", RatingType.Horror.ordinal, 2.5f, 3)
        val bundle = Bundle().apply { putParcelable("rating", given) }
        val parcel = android.os.Parcel.obtain()
        // Writing the bundle to a Parcel and reading it back makes RatingModel really go through
        // its parcel code.
        bundle.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        // The new bundle needs RatingModel's class loader to find its creator.
        val back = Bundle.CREATOR.createFromParcel(parcel).apply { classLoader = RatingModel::class.java.classLoader }
            .getParcelable<RatingModel>("rating")!!
        parcel.recycle()

        assertEquals(listOf("b1-4", "b1"), listOf(back.localId, back.bookId))
        assertEquals(2.5f, back.rating)
        assertEquals(3, back.orderInList)
        assertEquals(R.string.horror_rating, back.text())
        assertEquals(Pair(R.drawable.horror_1, R.drawable.horror_3), back.drawableResources())
    }

    @Test
    fun ratingsOrderByTypeThenHighestFirst() {
        val ratings = listOf(
            RatingModel("a", "b", RatingType.Spice.ordinal, 1f),
            RatingModel("c", "b", RatingType.Love.ordinal, 2f),
            RatingModel("d", "b", RatingType.Spice.ordinal, 4f),
            RatingModel("e", "b", RatingType.Love.ordinal, 5f)
        )
        // Expected order is Love 5, Love 2, Spice 4, Spice 1: Love sorts before Spice, and within
        // a type the higher rating comes first.
        val sorted = ratings.sortedWith(ThenByRatingDescending(CompareByRatingType<RatingModel>()))
        assertEquals(listOf("e", "c", "d", "a"), sorted.map { it.localId })
    }

    @Test
    fun eachKindsEmptyAndFilledPicturesDiffer() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        for (type in RatingType.values()) {
            // Only the type is given; each drawable is cast to GradientDrawable so that its fill
            // colour can be compared.
            val colours = RatingModel(ratingType = type.ordinal).drawableResources().toList()
                .map { (ContextCompat.getDrawable(context, it) as GradientDrawable).color!!.defaultColor }
            // The type's name is the failure message.
            assertNotEquals(type.name, colours[0], colours[1])
        }
    }
}
