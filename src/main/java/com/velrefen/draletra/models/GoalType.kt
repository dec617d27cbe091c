/*
 * Parcelable goal period, each constant carrying a lowercase string value.
 */
package com.velrefen.draletra.models

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
enum class GoalType(val value: String) : Parcelable {
	DAILY("daily"),
	MONTHLY("monthly"),
	YEARLY("yearly")
}
