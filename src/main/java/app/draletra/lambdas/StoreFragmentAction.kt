package app.draletra.lambdas

import com.velrefen.draletra.ui.store.StoreEvents
import com.velrefen.draletra.ui.store.StoreFragment

/**
 * The store's confirmed actions, chosen by kind: 0 five extra goal days, 1 an extra book, 3 the AI
 * chat closed (the store reloads), 4 freeze today's streak.
 */
class StoreFragmentAction(
    val fragment: StoreFragment,
    val kind: Int
) : () -> Unit {

    override fun invoke() {
        val model = fragment.storeViewModel
        when (kind) {
            0 -> model.onEvent(StoreEvents.OnAddExtraDaysToGoal)
            1 -> model.onEvent(StoreEvents.OnExtraBook)
            3 -> model.refreshStore()
            // A blank date freezes today.
            else -> model.onEvent(StoreEvents.OnFreezeFenleTra(""))
        }
    }
}
