/*
 * Works out a library view from screen size and the user's carousel preference, recomputed on
 * every read of view. Large and extra-large screens always get GRID; on smaller screens,
 * showCarousel chooses between CAROUSEL and GRID.
 */
package com.velrefen.draletra.library.data

import android.content.Context
import android.content.res.Configuration
import com.velrefen.draletra.library.domain.model.LibraryView
import com.velrefen.draletra.repositories.user.UserRepository

class RealmLegacyLibraryViewSource(
    val context: Context,
    val userRepository: UserRepository
) : LegacyLibraryViewSource {

    override val view: LibraryView
        get() {
            val isTablet = (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE

            // Because isTablet is checked first, user preferences are never read on large screens.
            if (isTablet || !userRepository.getUserPreferences().showCarousel) {
                return LibraryView.GRID
            }

            return LibraryView.CAROUSEL
        }
}
