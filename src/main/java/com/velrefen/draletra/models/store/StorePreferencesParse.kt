/*
 * Maps store preferences (diamond balance, unlocked book count and the rating flag) between the
 * Parse class and the local StorePrefsModel Realm record. The properties read and write fields of
 * the underlying ParseObject. convertToParse builds a fresh Parse object owned by the signed-in
 * user. convertToRealm builds a new local model and marks it as combined.
 */
package com.velrefen.draletra.models.store

import android.os.Parcelable
import androidx.annotation.Keep
import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("StorePreferences")
@Keep
class StorePreferencesParse: ParseObject(), Parcelable {

    var diamonds: Int
        get() = getInt("diamonds")
        set(value) = put("diamonds", value)

    var unlockedBooks: Int
        get() = getInt("unlockedBooks")
        set(value) = put("unlockedBooks", value)

    var didUserRateApp: Boolean
        get() = getBoolean("didUserRateApp")
        set(value) = put("didUserRateApp", value)

    fun convertToParse(storePrefsModel: StorePrefsModel): StorePreferencesParse {
        return create(StorePreferencesParse::class.java).apply {
            // Null values fall back to the same defaults StorePrefsModel uses: 50 diamonds, 0
            // books and not rated.
            diamonds = storePrefsModel.diamonds ?: 50
            unlockedBooks = storePrefsModel.unlockedBooks ?: 0
            didUserRateApp = storePrefsModel.didUserRateApp ?: false

            // When no user is signed in, the ACL is left unset.
            ParseUser.getCurrentUser()?.let {
                acl = ParseACL(it)
            }
        }
    }

    /**
     * Fields that are not copied, such as id, theme and tutorialDismissed, keep the model's
     * constructor defaults, so id is 0.
     */
    fun convertToRealm(): StorePrefsModel {
        return StorePrefsModel().apply {
            diamonds = this@StorePreferencesParse.diamonds
            unlockedBooks = this@StorePreferencesParse.unlockedBooks
            didUserRateApp = this@StorePreferencesParse.didUserRateApp
            // Set on every conversion from Parse.
            wasDataCombined = true
        }
    }
}
