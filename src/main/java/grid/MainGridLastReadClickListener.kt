/*
 * Routes clicks on the last-read book's controls to grid events by type: 0 opens details, 1 adds a
 * reading session, 2 and 3 both finish the book, and any other value opens sharing by the book's
 * local id. Every branch reads lastReadBook.book with !!, so a click while it is null throws
 * NullPointerException.
 */
package grid

import android.view.View
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.main.grid.models.MainGridLastReadBook
import com.velrefen.draletra.ui.main.grid.models.MainGridUserEvent

class MainGridLastReadClickListener(
    private val adapter: MainGridRVAdapter,
    private val lastReadBook: MainGridLastReadBook,
    private val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                adapter.listener.invoke(MainGridUserEvent.ShowBookDetails(lastReadBook.book!!))
            }
            1 -> {
                adapter.listener.invoke(MainGridUserEvent.AddSession(lastReadBook.book!!))
            }
            2 -> {
                adapter.listener.invoke(MainGridUserEvent.FinishBook(lastReadBook.book!!))
            }
            3 -> {
                adapter.listener.invoke(MainGridUserEvent.FinishBook(lastReadBook.book!!))
            }
            else -> {
                adapter.listener.invoke(MainGridUserEvent.ShowShareBook(lastReadBook.book!!.localId))
            }
        }
    }
}
