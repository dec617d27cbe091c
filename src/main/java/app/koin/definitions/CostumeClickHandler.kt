/*
 * Handles a tap on a store costume row, choosing the outcome from the unlocked and equipped flags
 * fixed when the handler was built. An unlocked costume that is not equipped becomes the active
 * one in the adapter's list. A locked costume opens either a purchase confirmation or the
 * not-enough-diamonds dialog.
 */
package app.koin.definitions

import android.view.View
import com.twodoor.draletra.R
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.ui.store.adapters.BlooCostumesAdapter
import storeActions.LoadSharablePagesAction

class CostumeClickHandler(
    private val unlocked: Boolean,
    private val equipped: Boolean,
    private val holder: BlooCostumesAdapter.CostumeHolder,
    private val costume: StoreBlooCostumeModel,
    private val position: Int,
    private val adapter: BlooCostumesAdapter,
) : (View) -> Unit {
    override fun invoke(view: View) {
        val costumeHolder = holder.adapter
        val costumeListener = costumeHolder.listener

        // An unlocked, equipped costume fails this test and also the locked check below, so
        // tapping it does nothing.
        if (unlocked && !equipped) {
            costume.apply { this.isActive = true }

            // Read before the list is rewritten, so this is the costume that was active until now;
            // the listener is then told about both changed costumes.
            val lastSelectedCostume = costumeHolder.items[costumeHolder.selectedIndex]

            lastSelectedCostume.apply { this.isActive = false }
            costumeHolder.items[costumeHolder.selectedIndex] = lastSelectedCostume
            costumeHolder.items[position] = costume
            costumeHolder.notifyItemChanged(costumeHolder.selectedIndex)
            costumeHolder.notifyItemChanged(position)
            costumeListener.onCostumeClicked(costume)
            costumeListener.onCostumeClicked(lastSelectedCostume)
        } else {
            if (unlocked.not()) {
                val store = adapter.listener.fragment
                val canAfford = store.storeViewModel.canAfford(costume.price)
                val isUnlocked = costume.isUnlocked

                // Purchase is offered only when the balance covers the price and the model still
                // reports itself locked; failing either test shows the not-enough-diamonds dialog
                // instead.
                if (canAfford && isUnlocked == false) {
                    // ask if the user wants to buy the costume
                    val call = LoadSharablePagesAction(
                        store,
                        costume,
                        position,
                    )

                    store.showConfirmDialog(store.context?.getString(R.string.buy_costume), call)
                } else {
                    // show not enough diamonds dialog
                    store.showNotEnoughDiamondsDialog()
                }
            }
        }
    }
}
