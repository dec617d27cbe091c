/*
 * Stores the user's app preferences as one Realm-persisted record. It keeps dialog-shown
 * timestamps, display and stats toggles, popup flags, a notification opt-in and default page
 * indexes. Every constructor parameter has a default, which gives Realm the no-argument
 * constructor it needs to build instances, and the class is open so Realm can subclass it. The
 * copy method builds a new object from the current field values, with named overrides.
 */
package com.velrefen.draletra.models.user

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * The primary key defaults to 566, so instances built without an explicit id share one key. In
 * copy, the positional arguments must follow this constructor's parameter order, so
 * showSolnoRenDialog comes before showDetailedFlowSolnoRenDialog even though copy declares them in
 * another order. isTimeCaptureDisabled is passed by name because the two default page parameters
 * sit between it and the positional arguments. Adding a field here means updating copy to match.
 */
open class UserPreferences(
    @PrimaryKey var id: Int = 566,
    var bfDialogShowMillis: Long? = null,
    var nyeDialogShowMillis: Long? = null,
    var nyeSpecialDialogShowMillis: Long? = null,
    var xmasDialogShowMillis: Long? = null,
    var showCarousel: Boolean = true,
    var statsShowPages: Boolean = true,
    var statsShowWeek: Boolean = true,
    var shareChecked: Boolean = true,
    var snowEnabled: Boolean = false,
    var darkMode: Boolean? = null,
    var showRateDialog: Boolean = true,
    var showReferralDialog: Boolean = true,
    var showSolnoRenDialog: Boolean = true,
    var showDetailedFlowSolnoRenDialog: Boolean = true,
    var secondaryPopupToShow: String = "RATE_DIALOG",
    var showSessionEndDetailedFlow: Boolean = true,
    var receiveCalrenixNotifications: Boolean = true,
    var solnoRenDefaultPage: Int = 0,
    var bookShareDefaultPage: Int = 0,
    var isTimeCaptureDisabled: Boolean = false,
) : RealmObject() {

    // The share default pages are not copied; the new instance gets their defaults.
    fun copy(
        id: Int = this.id,
        bfDialogShowMillis: Long? = this.bfDialogShowMillis,
        nyeDialogShowMillis: Long? = this.nyeDialogShowMillis,
        nyeSpecialDialogShowMillis: Long? = this.nyeSpecialDialogShowMillis,
        xmasDialogShowMillis: Long? = this.xmasDialogShowMillis,
        showCarousel: Boolean = this.showCarousel,
        statsShowPages: Boolean = this.statsShowPages,
        statsShowWeek: Boolean = this.statsShowWeek,
        shareChecked: Boolean = this.shareChecked,
        snowEnabled: Boolean = this.snowEnabled,
        darkMode: Boolean? = this.darkMode,
        showRateDialog: Boolean = this.showRateDialog,
        showReferralDialog: Boolean = this.showReferralDialog,
        showSolnoRenDialog: Boolean = this.showSolnoRenDialog,
        secondaryPopupToShow: String = this.secondaryPopupToShow,
        showSessionEndDetailedFlow: Boolean = this.showSessionEndDetailedFlow,
        receiveCalrenixNotifications: Boolean = this.receiveCalrenixNotifications,
        showDetailedFlowSolnoRenDialog: Boolean = this.showDetailedFlowSolnoRenDialog,
        isTimeCaptureDisabled: Boolean = this.isTimeCaptureDisabled,
    ): UserPreferences = UserPreferences(
        id,
        bfDialogShowMillis,
        nyeDialogShowMillis,
        nyeSpecialDialogShowMillis,
        xmasDialogShowMillis,
        showCarousel,
        statsShowPages,
        statsShowWeek,
        shareChecked,
        snowEnabled,
        darkMode,
        showRateDialog,
        showReferralDialog,
        showSolnoRenDialog,
        showDetailedFlowSolnoRenDialog,
        secondaryPopupToShow,
        showSessionEndDetailedFlow,
        receiveCalrenixNotifications,
        isTimeCaptureDisabled = isTimeCaptureDisabled,
    )
}
