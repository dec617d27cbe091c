/*
 * Turns a click on a grid header control into an event for the adapter's listener: type 0 shows
 * collections, type 1 asks for the pro offer, and any other value starts adding a book.
 */
package grid

import android.view.View
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent

class MainGridHeaderClickListener(
    private val adapter: MainGridRVAdapter,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                adapter.listener.invoke(MainGridUserEvent.ShowCollections)
            }
            1 -> {
                adapter.listener.invoke(MainGridUserEvent.GetPro)
            }
            else -> {
                adapter.listener.invoke(MainGridUserEvent.AddBook)
            }
        }
    }
}
