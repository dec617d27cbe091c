/*
 * Renders the store's costume list, showing for each costume whether it is worn, ready to wear or
 * for sale, and sends taps to an OnStoreCostumeClick listener. Each bind picks one of three states
 * from the item's nullable isActive and isUnlocked flags, where null counts as false. Binding also
 * sets selectedIndex whenever it meets the worn costume. A tap on an owned costume that is not
 * worn asks the listener to update the selection and then redeem it; every other tap asks the
 * listener to buy.
 */
package com.velrefen.draletra.ui.store.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.twodoor.draletra.R
import com.velrefen.draletra.bindCostumeImage
import com.velrefen.draletra.databinding.BlooCotumeItemBinding
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.setClickHandler
import com.velrefen.draletra.show

class BlooCostumesAdapter(
    private val items: ArrayList<StoreBlooCostumeModel>,
    private val context: Context,
    private val listener: OnStoreCostumeClick
) : RecyclerView.Adapter<BlooCostumesAdapter.CostumeHolder>() {

    // Position of the costume currently worn, -1 if none
    var selectedIndex = items.indexOfFirst { it.isActive == true }

    inner class CostumeHolder(val binding: BlooCotumeItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): CostumeHolder = CostumeHolder(
        BlooCotumeItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
    )

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: CostumeHolder, position: Int) {
        val costume = items[position]
        // Comparing with true turns a null flag into false, so a costume with unknown state is
        // treated as locked and not worn.
        val isUnlocked = costume.isUnlocked == true
        val isActive = costume.isActive == true

        with(holder) {
            if (costume.showNewBadge()) {
                binding.newBadgeTv.show()
            } else {
                binding.newBadgeTv.hide()
            }

            if (isActive) {
                selectedIndex = position
            }

            binding.blooCostumeImg.bindCostumeImage(costume)

            with(binding) {
                // Order matters: isActive is tested first, so a worn costume shows the wearing
                // label even though it is also unlocked. The last branch covers every remaining
                // item, since reaching it means isUnlocked is false.
                when {
                    isActive -> {
                        costumePriceTv.visibility = View.GONE
                        diamondImg.visibility = View.GONE
                        costumeUnlockedTv.visibility = View.VISIBLE
                        costumeUnlockedTv.text = context.getString(R.string.costume_wearing)
                        costumeUnlockedTv.setTextColor(context.getColor(R.color.draletra_green))
                    }
                    isUnlocked -> {
                        costumePriceTv.visibility = View.GONE
                        diamondImg.visibility = View.GONE
                        costumeUnlockedTv.visibility = View.VISIBLE
                        costumeUnlockedTv.text = context.getString(R.string.wear_costume)
                        costumeUnlockedTv.setTextColor(context.getColor(R.color.wearing_tv_color))
                    }
                    !isUnlocked -> {
                        costumePriceTv.visibility = View.VISIBLE
                        diamondImg.visibility = View.VISIBLE
                        costumeUnlockedTv.visibility = View.GONE
                        // A null price sets null text on the price view.
                        costumePriceTv.text = costume.price?.toString()
                    }
                }
            }

            // The lambda captures position and the flags from this bind, so a tap reports the
            // state as it was when the row was last bound.
            binding.root.setClickHandler {
                // updateSelected runs before redeemCostume. A tap on the worn costume or on a
                // locked one goes to buyNewCostume.
                if (isUnlocked && !isActive) {
                    listener.updateSelected(position)
                    listener.redeemCostume(costume)
                } else {
                    listener.buyNewCostume(costume)
                }
            }
        }
    }

}
