/*
 * Defines a rating of a book that Realm stores, Android parcels and the UI draws. The integer
 * ratingType picks a RatingType constant by position. Every display method turns that constant
 * into a string, a drawable pair or a dimension pair for one screen. The parcel constructor and
 * writeToParcel must read and write the same five fields in the same order, and copy gives a
 * separate instance with equal values.
 */
package com.velrefen.draletra.ui.ratings.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.twodoor.draletra.R
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Open so Realm can subclass it. localId is the primary key and defaults to an empty string.
 * Because every parameter has a default, there is a no-argument constructor, which the parcel
 * constructor and RatingParse use.
 */
@Keep
@SuppressLint("ParcelCreator")
open class RatingModel(
    @PrimaryKey
    var localId: String? = "",
    var bookId: String? = null,
    var ratingType: Int = 0,
    var rating: Float = 0F,
    var orderInList: Int = 0
) : RealmObject(), Parcelable {

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, an int, a
     * float, an int. Changing one side without the other shifts every later value; for example,
     * the rating float would be read into orderInList.
     */
    constructor(parcel: Parcel) : this() {
        localId = parcel.readString()
        bookId = parcel.readString()
        ratingType = parcel.readInt()
        rating = parcel.readFloat()
        orderInList = parcel.readInt()
    }

    /**
     * Builds a new instance from the constructor with the five current values, so changes to the
     * result don't reach this object. For a Realm-managed object, this gives a plain object that
     * can be edited outside a write transaction.
     */
    fun copy() =
        RatingModel(
            localId,
            bookId,
            ratingType,
            rating,
            orderInList
        )

    /**
     * Looks up the enum by position, so ratingType 0 is the first RatingType constant. A negative
     * value, or one past the last constant, throws ArrayIndexOutOfBoundsException, and reordering
     * the enum changes the meaning of every stored rating.
     */
    private fun ratingTypeEnum() = RatingType.values()[ratingType]

    /**
     * Returns the string resource for the type's label. The when has no else branch, so adding a
     * RatingType constant stops compiling until it is given a string here.
     */
    @StringRes
    fun text(): Int =
        when (ratingTypeEnum()) {
            RatingType.Love -> R.string.love_rating
            RatingType.Humor -> R.string.humor
            RatingType.Fluff -> R.string.fluff_rating
            RatingType.Spice -> R.string.spice_rating
            RatingType.Horror -> R.string.horror_rating
            RatingType.Predictability -> R.string.predictability_rating
            RatingType.Mystery -> R.string.mystery_rating
            RatingType.Tear -> R.string.tear_rating
            RatingType.Thrill -> R.string.thrill_rating
            RatingType.Suspense -> R.string.suspense_rating
            RatingType.Heartfelt -> R.string.heartfelt_rating
            RatingType.Helpful -> R.string.helpful_rating
            RatingType.Inspiration -> R.string.inspiration_rating
        }

    /**
     * Returns two drawable resources per type. Most types use their _1 and _3 images,
     * Predictability uses its empty and full images, and Humor pairs humor_1 with humor.
     */
    @DrawableRes
    fun drawableResources(): Pair<Int, Int> =
        when (ratingTypeEnum()) {
            RatingType.Love -> Pair(R.drawable.love_1, R.drawable.love_3)
            RatingType.Humor -> Pair(R.drawable.humor_1, R.drawable.humor)
            RatingType.Fluff -> Pair(R.drawable.fluff_1, R.drawable.fluff_3)
            RatingType.Spice -> Pair(R.drawable.spice_1, R.drawable.spice_3)
            RatingType.Horror -> Pair(R.drawable.horror_1, R.drawable.horror_3)
            RatingType.Predictability -> Pair(
                R.drawable.predictability_empty,
                R.drawable.predictability_full
            )
            RatingType.Mystery -> Pair(R.drawable.mystery_1, R.drawable.mystery_3)
            RatingType.Tear -> Pair(R.drawable.tear_1, R.drawable.tear_3)
            RatingType.Thrill -> Pair(R.drawable.thrill_1, R.drawable.thrill_3)
            RatingType.Suspense -> Pair(R.drawable.suspense_1, R.drawable.suspense_3)
            RatingType.Heartfelt -> Pair(R.drawable.heartfelt_1, R.drawable.heartfelt_3)
            RatingType.Helpful -> Pair(R.drawable.helpful_1, R.drawable.helpful_3)
            RatingType.Inspiration -> Pair(R.drawable.inspiration_1, R.drawable.inspiration_3)
        }

    /**
     * Returns two dimension resources for drawing the icon on the ratings screen. The pair varies
     * by type: Love gives (size18, size16), Suspense (size9, size18) and Humor (size18, size13).
     */
    @DimenRes
    fun ratingScreenSizes(): Pair<Int, Int> = Pair(
        when (ratingTypeEnum()) {
            RatingType.Love -> R.dimen.size18
            RatingType.Humor -> R.dimen.size18
            RatingType.Fluff -> R.dimen.size18
            RatingType.Spice -> R.dimen.size16
            RatingType.Horror -> R.dimen.size16
            RatingType.Predictability -> R.dimen.size17
            RatingType.Mystery -> R.dimen.size18
            RatingType.Tear -> R.dimen.size15
            RatingType.Thrill -> R.dimen.size18
            RatingType.Suspense -> R.dimen.size9
            RatingType.Heartfelt -> R.dimen.size18
            RatingType.Helpful -> R.dimen.size18
            RatingType.Inspiration -> R.dimen.size18
        },
        when (ratingTypeEnum()) {
            RatingType.Love -> R.dimen.size16
            RatingType.Humor -> R.dimen.size13
            RatingType.Fluff -> R.dimen.size16
            RatingType.Spice -> R.dimen.size18
            RatingType.Horror -> R.dimen.size18
            RatingType.Predictability -> R.dimen.size18
            RatingType.Mystery -> R.dimen.size16
            RatingType.Tear -> R.dimen.size18
            RatingType.Thrill -> R.dimen.size16
            RatingType.Suspense -> R.dimen.size18
            RatingType.Heartfelt -> R.dimen.size16
            RatingType.Helpful -> R.dimen.size16
            RatingType.Inspiration -> R.dimen.size16
        }
    )

    /**
     * Same scheme for the dialog with larger values, e.g. Love (size24, size21), Suspense (size12,
     * size24) and Tear (size19, size24). Each of the two whens calls ratingTypeEnum again, so both
     * fail the same way on a bad ratingType.
     */
    @DimenRes
    fun dialogSizes(): Pair<Int, Int> =
        Pair(
            when (ratingTypeEnum()) {
                RatingType.Love -> R.dimen.size24
                RatingType.Humor -> R.dimen.size24
                RatingType.Fluff -> R.dimen.size24
                RatingType.Spice -> R.dimen.size21
                RatingType.Horror -> R.dimen.size21
                RatingType.Predictability -> R.dimen.size22
                RatingType.Mystery -> R.dimen.size24
                RatingType.Tear -> R.dimen.size19
                RatingType.Thrill -> R.dimen.size24
                RatingType.Suspense -> R.dimen.size12
                RatingType.Heartfelt -> R.dimen.size24
                RatingType.Helpful -> R.dimen.size24
                RatingType.Inspiration -> R.dimen.size24
            },
            when (ratingTypeEnum()) {
                RatingType.Love -> R.dimen.size21
                RatingType.Humor -> R.dimen.size16
                RatingType.Fluff -> R.dimen.size21
                RatingType.Spice -> R.dimen.size24
                RatingType.Horror -> R.dimen.size24
                RatingType.Predictability -> R.dimen.size24
                RatingType.Mystery -> R.dimen.size21
                RatingType.Tear -> R.dimen.size24
                RatingType.Thrill -> R.dimen.size21
                RatingType.Suspense -> R.dimen.size24
                RatingType.Heartfelt -> R.dimen.size21
                RatingType.Helpful -> R.dimen.size21
                RatingType.Inspiration -> R.dimen.size21
            }
        )

    /**
     * Smaller pair for the share infographic, e.g. Love (size14, size12), Fluff (size14, size13)
     * and Suspense (size10, size14). Only here do Love and Fluff differ, in the second value.
     */
    @DimenRes
    fun shareInfographicSizes(): Pair<Int, Int> =
        Pair(
            when (ratingTypeEnum()) {
                RatingType.Love -> R.dimen.size14
                RatingType.Humor -> R.dimen.size14
                RatingType.Fluff -> R.dimen.size14
                RatingType.Spice -> R.dimen.size13
                RatingType.Horror -> R.dimen.size13
                RatingType.Predictability -> R.dimen.size13
                RatingType.Mystery -> R.dimen.size14
                RatingType.Tear -> R.dimen.size12
                RatingType.Thrill -> R.dimen.size14
                RatingType.Suspense -> R.dimen.size10
                RatingType.Heartfelt -> R.dimen.size14
                RatingType.Helpful -> R.dimen.size14
                RatingType.Inspiration -> R.dimen.size14
            },
            when (ratingTypeEnum()) {
                RatingType.Love -> R.dimen.size12
                RatingType.Humor -> R.dimen.size12
                RatingType.Fluff -> R.dimen.size13
                RatingType.Spice -> R.dimen.size14
                RatingType.Horror -> R.dimen.size14
                RatingType.Predictability -> R.dimen.size14
                RatingType.Mystery -> R.dimen.size13
                RatingType.Tear -> R.dimen.size14
                RatingType.Thrill -> R.dimen.size13
                RatingType.Suspense -> R.dimen.size14
                RatingType.Heartfelt -> R.dimen.size13
                RatingType.Helpful -> R.dimen.size13
                RatingType.Inspiration -> R.dimen.size13
            }
        )

    /**
     * Pair for the book details screen, e.g. Love (size20, size17), Tear (size18, size22) and
     * Suspense (size10, size21). Tear's second value here is larger than any other type's.
     */
    @DimenRes
    fun bookDetailsSizes(): Pair<Int, Int> =
        Pair(
            when (ratingTypeEnum()) {
                RatingType.Love -> R.dimen.size20
                RatingType.Humor -> R.dimen.size20
                RatingType.Fluff -> R.dimen.size20
                RatingType.Spice -> R.dimen.size17
                RatingType.Horror -> R.dimen.size17
                RatingType.Predictability -> R.dimen.size18
                RatingType.Mystery -> R.dimen.size20
                RatingType.Tear -> R.dimen.size18
                RatingType.Thrill -> R.dimen.size20
                RatingType.Suspense -> R.dimen.size10
                RatingType.Heartfelt -> R.dimen.size20
                RatingType.Helpful -> R.dimen.size20
                RatingType.Inspiration -> R.dimen.size20
            },
            when (ratingTypeEnum()) {
                RatingType.Love -> R.dimen.size17
                RatingType.Humor -> R.dimen.size14
                RatingType.Fluff -> R.dimen.size17
                RatingType.Spice -> R.dimen.size20
                RatingType.Horror -> R.dimen.size20
                RatingType.Predictability -> R.dimen.size20
                RatingType.Mystery -> R.dimen.size17
                RatingType.Tear -> R.dimen.size22
                RatingType.Thrill -> R.dimen.size17
                RatingType.Suspense -> R.dimen.size21
                RatingType.Heartfelt -> R.dimen.size17
                RatingType.Helpful -> R.dimen.size17
                RatingType.Inspiration -> R.dimen.size17
            }
        )

    /**
     * Writes the five fields in the order the parcel constructor reads them. A null localId or
     * bookId survives the round trip, since writeString and readString both carry null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(localId)
        parcel.writeString(bookId)
        parcel.writeInt(ratingType)
        parcel.writeFloat(rating)
        parcel.writeInt(orderInList)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the companion becomes the static CREATOR field that Android looks up when
     * unparceling. createFromParcel delegates to the parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<RatingModel> {
        override fun createFromParcel(parcel: Parcel): RatingModel {
            return RatingModel(parcel)
        }

        /**
         * Gives an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<RatingModel?> {
            return arrayOfNulls(size)
        }
    }

}
