/*
 * Turns a tap on a store theme row into a store event for the adapter's listener: kind 0 asks to
 * switch to the theme by id, and any other kind asks to buy it.
 */
package app.koin.definitions

import android.view.View
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.adapters.ThemesRVAdapter

class ThemeClickHandler(
    private val adapter: ThemesRVAdapter,
    private val theme: StoreThemeModel,
    private val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                adapter.listener(StoreEvents.ChangeTheme(theme.id))
            }
            else -> {
                adapter.listener(StoreEvents.BuyTheme(theme))
            }
        }
    }
}
