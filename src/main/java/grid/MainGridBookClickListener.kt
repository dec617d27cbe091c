/*
 * Turns a click on a grid book into an event for the adapter's listener, which is read at click
 * time: type 0 asks for the book's details, and any other value starts reading by its local id.
 */
package grid

import android.view.View
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent

class MainGridBookClickListener(
    private val adapter: MainGridRVAdapter,
    private val book: BookModel,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                adapter.listener.invoke(MainGridUserEvent.ShowBookDetails(book))
            }
            else -> {
                adapter.listener.invoke(MainGridUserEvent.StartReading(book.localId))
            }
        }
    }
}
