/*
 * Holds the fixed catalogue of store themes and works out which style resource to apply.
 * getCurrentThemeStyle asks Realm for the StoreThemeModel flagged active and keeps only its id. It
 * then looks that id up in the in-memory themes list and returns the style from there, not from
 * the stored record. Because of this, the ids in this list must match the ids of the stored
 * records.
 */
package com.velrefen.draletra.helpers.theme

import com.twodoor.draletra.R
import com.velrefen.draletra.models.store.StoreThemeModel
import io.realm.Realm

object ThemeManager {
    /**
     * The first entry is the only one with price 0. Surface colours use eight hex digits,
     * while primary and accent colours use six.
     */
    val themes = listOf(
        StoreThemeModel("1", R.style.Theme_Standard, "Draletra", true, "", true, price = 0, primaryColor = "#29B6F6", surfaceColor = "#3371D0E5", accentColor = "#FF92BC"),
        StoreThemeModel("2", R.style.Theme_Sugar, "Sugar", false, price = 850, primaryColor = "#FF72C6", surfaceColor = "#33FFE2EC", accentColor = "#B27DF0"),
        StoreThemeModel("3", R.style.Theme_Forest, "Forest", false, price = 400, primaryColor = "#0B7D62", surfaceColor = "#33E0F2F1", accentColor = "#FFA726"),
        StoreThemeModel("4", R.style.Theme_BlossomBreeze, "Blossom Breeze", false, price = 1250, primaryColor = "#406451", surfaceColor = "#33406451", accentColor = "#FF7EC0"),
        StoreThemeModel("5", R.style.Theme_Grayscale, "Greyscale", false, price = 1250, primaryColor = "#313C46", surfaceColor = "#33E1E5E6", accentColor = "#313C46"),
        StoreThemeModel("6", R.style.Theme_Blossom, "Blossom", false, price = 1100, primaryColor = "#FF7DAA", surfaceColor = "#33FFE2EC", accentColor = "#72DFF5"),
        StoreThemeModel("7", R.style.Theme_Library, "Library", false, price = 750, primaryColor = "#A56A1A", surfaceColor = "#33F5E5A1", accentColor = "#62A877"),
        StoreThemeModel("8", R.style.Theme_PurpleDream, "Purple Dream", false, price = 950, primaryColor = "#6C5DFC", surfaceColor = "#33EFE8FF", accentColor = "#FFA91E"),
        StoreThemeModel("9", R.style.Theme_TropicalSunrise, "Tropical Sunrise", false, price = 1000, primaryColor = "#EA7000", surfaceColor = "#33EA7000", accentColor = "#8BCA8E"),
        StoreThemeModel("10", R.style.Theme_Poseidon, "Poseidon", false, price = 1350, primaryColor = "#013A6C", surfaceColor = "#33E1F3FE", accentColor = "#51B9E6"),
        StoreThemeModel("11", R.style.Theme_SunnySkies, "Sunny Skies", false, price = 600, primaryColor = "#506BFF", surfaceColor = "#33E5E9FF", accentColor = "#FFB300"),
        StoreThemeModel("12", R.style.Theme_CoastalBreeze, "Coastal", false, price = 1450, primaryColor = "#00A5A9", surfaceColor = "#33A0E0FA", accentColor = "#FFCC4A"),
        StoreThemeModel("13", R.style.Theme_CoralReef, "Coral Reef", false, price = 1050, primaryColor = "#01576C", surfaceColor = "#33E1E5E6", accentColor = "#FF9F5D"),
        StoreThemeModel("14", R.style.Theme_ChristmasTree, "Christmas Tree", false, price = 1350, primaryColor = "#CC001F", surfaceColor = "#33FCE0E7", accentColor = "#17C21C"),
        StoreThemeModel("15", R.style.Theme_Gingerbread, "Gingerbread", false, price = 950, primaryColor = "#A76220", surfaceColor = "#33F4E4D2", accentColor = "#17AC00"),
        StoreThemeModel("16", R.style.Theme_Snowman, "Snowman", false, price = 650, primaryColor = "#4A82D2", surfaceColor = "#33E1E5E6", accentColor = "#FF9300")
    )

    var lastThemeStyle: Int? = null

    fun getCurrentThemeStyle(): Int {
        // The id is read inside use, so only a plain string leaves the block after the Realm
        // instance is closed. With no active record, or more than one, findFirst gives null or
        // whichever match the query returns first.
        val activeThemeId = Realm.getDefaultInstance().use { realm ->
            realm.where(StoreThemeModel::class.java)
                .equalTo("active", true)
                .findFirst()
                ?.id
        }
        // Falls back to Theme_Standard when no record is active or the stored id matches no entry.
        // For example, an active id "7" yields R.style.Theme_Library, while an active id "99"
        // yields Theme_Standard.
        return themes.find { it.id == activeThemeId }?.style ?: R.style.Theme_Standard
    }
}
