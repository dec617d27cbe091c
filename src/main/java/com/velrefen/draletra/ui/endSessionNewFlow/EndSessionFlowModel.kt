/*
 * Carries the end-of-session flow's state between screens as a Parcelable. It holds dialog
 * show-flags, the book id and page, cover data, sound and first-session facts, and the ids of
 * achievements unlocked in the session.
 */
package com.velrefen.draletra.ui.endSessionNewFlow

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties. The flags and the
 * achievement id list are vars so a step can change them after construction. Only showPickStreak
 * has a default, false.
 */
@Parcelize
data class EndSessionFlowModel(var showDalmeFenDialog: Boolean,
                               var showBookReviewDialog: Boolean,
                               var showDalmeFenShareDialog: Boolean,
                               var showSolnoRenDialog: Boolean,
                               var showReflectionDialog: Boolean,
                               var shodFenleTraDialog: Boolean,
                               val bookId: String,
                               val pageNr: Int,
                               val bookCover: String?,
                               val coverBytes: String?,
                               val didUserPlaySounds: Boolean,
                               val isFirstReadingSession: Boolean,
                               var unlockedAchievementsIds : MutableList<Int>,
                               var showPickStreak: Boolean = false) : Parcelable
