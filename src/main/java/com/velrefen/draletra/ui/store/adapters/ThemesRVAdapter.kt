/*
 * Shows store themes as cards with three colour swatches and one of three states: active, unlocked
 * and changeable, or priced for purchase. Items flow through an AsyncListDiffer held by
 * BaseRecyclerViewAdapter, which matches themes by name and redraws those whose data changed. Each
 * bind reassigns the change and price click handlers, which call the constructor's listener with
 * the theme and a buy flag.
 */
package com.velrefen.draletra.ui.store.adapters

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.StoreThemeItemViewBinding
import com.velrefen.draletra.helpers.recyclerview.BaseRecyclerViewAdapter
import com.velrefen.draletra.hide
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.setClickHandler
import com.velrefen.draletra.show

class ThemesRVAdapter(private val listener: (theme: StoreThemeModel, buy: Boolean) -> Unit) :
    BaseRecyclerViewAdapter<StoreThemeModel>() {

    /**
     * Two themes with the same name count as the same item, so names should be unique. Equality of
     * the whole model decides whether a row is redrawn.
     */
    private val themeDiffCallback = object : DiffUtil.ItemCallback<StoreThemeModel>() {
        override fun areItemsTheSame(oldItem: StoreThemeModel, newItem: StoreThemeModel) =
            oldItem.name == newItem.name

        override fun areContentsTheSame(oldItem: StoreThemeModel, newItem: StoreThemeModel) =
            oldItem == newItem
    }

    /**
     * The typed callback is cast to ItemCallback<Any> to fit the differ's element type. The cast
     * is unchecked, so only StoreThemeModel items may be submitted, or the callback fails with a
     * ClassCastException when it compares them.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        differ = AsyncListDiffer(this, themeDiffCallback as DiffUtil.ItemCallback<Any>)
    }

    override fun createItem(parent: ViewGroup, viewType: Int): BaseItemView<StoreThemeModel> =
        ThemeViewHolder(
            StoreThemeItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    override fun getItemCount(): Int = getCurrentListCopy().count()

    /**
     * Binds directly through bindTheme; the cast assumes every holder comes from createItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThemeViewHolder).bindTheme(getCurrentListCopy()[position] as StoreThemeModel)
    }

    inner class ThemeViewHolder(
        private val themeBinding: StoreThemeItemViewBinding,
    ) : BaseItemView<StoreThemeModel>(themeBinding) {

        override fun bind(position: Int, item: Any?) {
            bindTheme(item as StoreThemeModel)
        }

        /**
         * Color.parseColor throws IllegalArgumentException for a string it cannot read, so each of
         * the three colour fields must be in a form it accepts, such as "#RRGGBB".
         */
        fun bindTheme(item: StoreThemeModel) = themeBinding.run {
            nameTv.text = item.name
            ViewCompat.setBackgroundTintList(
                primaryColor,
                ColorStateList.valueOf(Color.parseColor(item.primaryColor))
            )
            ViewCompat.setBackgroundTintList(
                surfaceColor,
                ColorStateList.valueOf(Color.parseColor(item.surfaceColor))
            )
            ViewCompat.setBackgroundTintList(
                accentColor,
                ColorStateList.valueOf(Color.parseColor(item.accentColor))
            )
            // active is tested before unlocked, so an active theme shows only the active label.
            // The price text is set only for a locked theme.
            when {
                item.active -> {
                    activeTv.show()
                    changeTv.hide()
                    priceContainer.hide()
                }
                item.unlocked -> {
                    activeTv.hide()
                    changeTv.show()
                    priceContainer.hide()
                }
                else -> {
                    priceTv.text = item.price.toString()
                    activeTv.hide()
                    changeTv.hide()
                    priceContainer.show()
                }
            }

            // The buy flag is false for a change and true for a purchase. Both handlers are set on
            // every bind, whichever views are shown.
            changeTv.setClickHandler {
                listener(item, false)
            }

            priceContainer.setClickHandler {
                listener(item, true)
            }
        }
    }

}
