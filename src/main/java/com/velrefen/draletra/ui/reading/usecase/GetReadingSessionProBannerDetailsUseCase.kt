/*
 * Supplies the promotional banner for a reading session, picked from a fixed set of six entries
 * that each pair a drawable with a string resource and an integer.
 */
package com.velrefen.draletra.ui.reading.usecase

import com.twodoor.draletra.R
import com.velrefen.draletra.ui.reading.models.ReadingSessionProBannerData

class GetReadingSessionProBannerDetailsUseCase {

    /**
     * The list is built once per use case instance, and random() picks uniformly, so neither the
     * list order nor the integer in each entry changes which banner comes back.
     */
    val banners = listOf(
            ReadingSessionProBannerData(
                R.drawable.ic_books_stack,
                R.string.unlock_books_banner
            , 0),
            ReadingSessionProBannerData(R.drawable.ic_report, R.string.make_habit_banner, 2),
            ReadingSessionProBannerData(
                R.drawable.ic_quotes_png,
                R.string.image_quotes_banner
            , 1),
            ReadingSessionProBannerData(R.drawable.ic_cloud, R.string.cloud_banner, 3),
            ReadingSessionProBannerData(
                R.drawable.ic_text_recognition,
                R.string.text_recognition_banner
            , 1),
            ReadingSessionProBannerData(R.drawable.ic_heart, R.string.read_more_banner, 5)
        )

    /** One banner, picked at random. */
    operator fun invoke(): ReadingSessionProBannerData = banners.random()
}
