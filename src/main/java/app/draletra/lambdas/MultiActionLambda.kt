package app.draletra.lambdas

import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment

/**
 * A theme row's click (kind 1): buying needs the theme's price in diamonds, an owned theme is
 * applied.
 */
class MultiActionLambda(
    val kind: Int,
    val fragment: StoreFragment,
    val recyclerView: RecyclerView
) : (StoreThemeModel, Boolean) -> Unit {

    override fun invoke(theme: StoreThemeModel, buy: Boolean) {
        val model = fragment.storeViewModel
        if (!buy) {
            model.onEvent(StoreEvents.ChangeTheme(theme.id))
        } else if (model.canAffordDiamonds(theme.price)) {
            model.onEvent(StoreEvents.BuyTheme(theme))
        } else {
            fragment.showNotEnoughDiamondsDialog()
        }
    }
}
