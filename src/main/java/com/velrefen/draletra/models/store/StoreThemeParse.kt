/*
 * Mirrors a store theme as a Parse object and converts to and from the Realm model. Setters write
 * null strings as empty strings, and the conversion back maps nulls to empty strings.
 */
package com.velrefen.draletra.models.store

import com.parse.ParseACL
import com.parse.ParseClassName
import com.parse.ParseObject
import com.parse.ParseUser

@ParseClassName("StoreTheme")
class StoreThemeParse : ParseObject() {
    var localId: String?
        get() = getString("localId")
        set(value) {
            put("localId", value ?: "")
        }

    var unlocked
        get() = getBoolean("unlocked")
        set(value) {
            put("unlocked", value)
        }

    var dateUnlocked: String?
        get() = getString("dateUnlocked")
        set(value) {
            put("dateUnlocked", value ?: "")
        }

    var active
        get() = getBoolean("active")
        set(value) {
            put("active", value)
        }

    var name: String?
        get() = getString("name")
        set(value) {
            put("name", value ?: "")
        }

    /**
     * Builds a new object rather than filling this one; only the id, unlocked flag and unlock date
     * are copied, so name and active stay unset.
     */
    fun convertToParse(storeThemeModel: StoreThemeModel): StoreThemeParse{
        val storeThemeParse: StoreThemeParse = StoreThemeParse()
        with(storeThemeParse){
            localId = storeThemeModel.id
            unlocked = storeThemeModel.unlocked
            dateUnlocked = storeThemeModel.dateUnlocked
            // With no logged-in user, no ACL is set.
            ParseUser.getCurrentUser()?.let {
                acl = ParseACL(it)
            }
        }
        return storeThemeParse
    }

    /**
     * Style, price and colours are not stored here, so they take the model's defaults.
     */
    fun convertToRealm(): StoreThemeModel {
        return with(this) {
            StoreThemeModel(
                id = localId ?: "",
                name = name ?: "",
                unlocked = unlocked,
                dateUnlocked = dateUnlocked ?: "",
                active = active,
            )
        }
    }
}
