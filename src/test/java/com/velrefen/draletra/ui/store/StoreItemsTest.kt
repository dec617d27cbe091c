/*
 * Binds the store's costume and theme adapters in a bare FragmentActivity, creating and binding
 * one holder per position. The tests then read each row's labels, visibilities and click routing.
 * A third test measures a bound costume row to check its size and where its price sits.
 */
package com.velrefen.draletra.ui.store

import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.velrefen.draletra.databinding.StoreThemeItemViewBinding
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.ui.store.adapters.BlooCostumesAdapter
import com.velrefen.draletra.ui.store.adapters.OnStoreCostumeClick
import com.velrefen.draletra.ui.store.adapters.ThemesRVAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Job 53: the store's costume and theme rows show what each item costs or whether it is owned, and route taps. */
@RunWith(RobolectricTestRunner::class)
class StoreItemsTest {
    /**
     * Built once per test instance under Robolectric and used as the context and parent for every
     * row.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val parent = FrameLayout(activity)

    private fun costume(name: String, price: Int, unlocked: Boolean, active: Boolean) =
        StoreBlooCostumeModel(costumeName = name, price = price, isUnlocked = unlocked, isActive = active, isNew = false)

    @Test
    fun costumeRowsShowWornOwnedOrPriceAndTapsBuyOrWear() {
        val events = mutableListOf<String>()
        val listener = object : OnStoreCostumeClick {
            override fun buyNewCostume(costume: StoreBlooCostumeModel) { events += "buy ${costume.costumeName}" }
            override fun redeemCostume(costume: StoreBlooCostumeModel) { events += "wear ${costume.costumeName}" }
        }
        // Worn, owned and locked: default_costume is unlocked and active, bloo_xmas is unlocked
        // only, and bloo_dia is locked at 500.
        val items = arrayListOf(costume("default_costume", 0, true, true), costume("bloo_xmas", 300, true, false), costume("bloo_dia", 500, false, false))
        val adapter = BlooCostumesAdapter(items, activity, listener)
        // Each position gets its own holder, so every row keeps its bound views for the checks
        // below.
        val rows = items.indices.map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.binding
        }

        // selectedIndex points at the active costume, which is first in the list.
        assertEquals(0, adapter.selectedIndex)
        assertEquals("Wearing", rows[0].costumeUnlockedTv.text.toString())
        assertEquals("Wear", rows[1].costumeUnlockedTv.text.toString())
        assertEquals(View.GONE, rows[1].costumePriceTv.visibility)
        assertEquals("500", rows[2].costumePriceTv.text.toString())
        assertEquals(View.GONE, rows[2].costumeUnlockedTv.visibility)

        // The row roots are clicked in order. The worn costume's tap is recorded as buy, the owned
        // one's as wear, and the locked one's as buy.
        rows.forEach { it.root.performClick() }
        assertEquals(listOf("buy default_costume", "wear bloo_xmas", "buy bloo_dia"), events)
    }

    @Test
    fun themeRowsOfferChangeForOwnedAndBuyForLockedThemes() {
        val taps = mutableListOf<Pair<String, Boolean>>()
        // The lambda's second argument is true for a buy tap and false for a change tap, as the
        // last check expects.
        val adapter = ThemesRVAdapter { theme, buy -> taps += theme.id to buy }
        fun theme(id: String, unlocked: Boolean, active: Boolean) = StoreThemeModel(
            id = id, name = id, unlocked = unlocked, active = active, price = 250,
            primaryColor = "#112233", surfaceColor = "#445566", accentColor = "#778899",
        )
        adapter.submitList(listOf(theme("night", true, true), theme("forest", true, false), theme("sea", false, false)))
        // Idling the main looper lets any work posted by submitList run before itemCount is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Each holder's itemView is bound again as a StoreThemeItemViewBinding to reach the theme
        // row's views.
        val rows = (0 until adapter.itemCount).map { position ->
            StoreThemeItemViewBinding.bind(adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.itemView)
        }

        assertEquals(View.VISIBLE, rows[0].activeTv.visibility)
        assertEquals(View.VISIBLE, rows[1].changeTv.visibility)
        assertEquals(View.VISIBLE, rows[2].priceContainer.visibility)
        assertEquals("250", rows[2].priceTv.text.toString())

        rows[1].changeTv.performClick()
        rows[2].priceContainer.performClick()
        assertEquals(listOf("forest" to false, "sea" to true), taps)
    }

    /** A costume's row is a small card, its price right under its picture, so that several rows show in the store's two-row list. */
    @Test
    fun aCostumeRowIsACardWithItsPriceUnderItsPicture() {
        val listener = object : OnStoreCostumeClick {
            override fun buyNewCostume(costume: StoreBlooCostumeModel) {}
            override fun redeemCostume(costume: StoreBlooCostumeModel) {}
        }
        val adapter = BlooCostumesAdapter(arrayListOf(costume("bloo_dia", 500, false, false)), activity, listener)
        val row = adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, 0) }.binding
        // Measuring with UNSPECIFIED lets the row take its natural size; layout then fixes its
        // width, height and child positions.
        val unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        row.root.measure(unspecified, unspecified)
        row.root.layout(0, 0, row.root.measuredWidth, row.root.measuredHeight)
        val dp = activity.resources.displayMetrics.density
        // Adds each view's top to its parents' tops up to the row root, giving the price's offset
        // from the top of the row.
        fun top(v: View): Int = if (v === row.root) 0 else v.top + top(v.parent as View)
        // The three checks sit in one list, so a failure shows which ones failed: under 160 dp
        // high, under 160 dp wide, and the price starting at or below the picture's bottom by less
        // than 16 dp.
        assertEquals(listOf(true, true, true), listOf(row.root.height < 160 * dp, row.root.width < 160 * dp,
            top(row.costumePriceTv) >= row.blooCostumeImg.bottom && top(row.costumePriceTv) - row.blooCostumeImg.bottom < 16 * dp))
    }
}
