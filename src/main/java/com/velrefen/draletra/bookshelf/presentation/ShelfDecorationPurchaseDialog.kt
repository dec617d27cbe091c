/*
 * Shows a small confirm popup with a decoration's name, grouped price and artwork, and calls onBuy
 * when buy is tapped. Glide loads the artwork each time the popup starts, and dismiss clears it.
 * After setBuying(true), the buying flag and the disabled, faded buttons block further buy and
 * cancel taps, and back or outside touches no longer close the popup.
 */
package com.velrefen.draletra.bookshelf.presentation

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.twodoor.draletra.R
import com.velrefen.draletra.bookshelf.rendering.ShelfAssetResources
import com.velrefen.draletra.databinding.DialogShelfDecorationPurchaseBinding
import java.text.NumberFormat
import kotlin.math.roundToInt

internal class ShelfDecorationPurchaseDialog(
    context: Context,
    decorationId: String,
    name: String,
    price: Int,
    @JvmField val onBuy: () -> Unit,
) : Dialog(context) {
    val binding = DialogShelfDecorationPurchaseBinding.inflate(LayoutInflater.from(context))
    /**
     * Null when no drawable maps to the id; onStart then loads nothing into the artwork view.
     */
    private val artworkResId = ShelfAssetResources.decorationDrawable(decorationId)
    private val glideManager = Glide.with(context)
    @JvmField var buying = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        binding.name.text = name
        // The visible price uses the locale's grouping, so 12500 shows as 12,500 in an English
        // locale, while the spoken description passes the raw number to the string.
        binding.price.text = NumberFormat.getIntegerInstance().format(price)
        binding.price.contentDescription = context.getString(R.string.shelf_diamonds, price)
        binding.cancel.setOnClickListener { if (!buying) dismiss() }
        binding.buy.setOnClickListener { if (!buying) onBuy() }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window?.setDimAmount(0.56f)
    }

    override fun onStart() {
        super.onStart()
        val density = context.resources.displayMetrics.density
        // The width is 344 dp but leaves at least 20 dp clear at each screen edge: at density 2 on
        // a 600 px wide screen, min(688, 520) gives 520 px.
        window?.setLayout(
            minOf(
                (344 * density).roundToInt(),
                context.resources.displayMetrics.widthPixels - (40 * density).roundToInt(),
            ),
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        artworkResId?.let { resourceId ->
            glideManager
                .load(resourceId)
                .dontTransform()
                .dontAnimate()
                .into(binding.artwork as android.widget.ImageView)
        }
    }

    override fun dismiss() {
        glideManager.clear(binding.artwork)
        super.dismiss()
    }

    fun setBuying(isBuying: Boolean) {
        buying = isBuying
        if (isBuying) {
            binding.body.setText(R.string.shelf_decoration_purchase_hint)
            binding.body.setTextColor(context.getColor(R.color.popup_secondary_text))
        }
        setCancelable(!isBuying)
        setCanceledOnTouchOutside(!isBuying)
        binding.buy.isEnabled = !isBuying
        binding.cancel.isEnabled = !isBuying
        binding.buy.alpha = if (isBuying) 0.65f else 1f
        binding.cancel.alpha = if (isBuying) 0.5f else 1f
        binding.buy.setText(
            if (isBuying) R.string.shelf_buying_decoration else R.string.shelf_buy_decoration,
        )
    }
}
