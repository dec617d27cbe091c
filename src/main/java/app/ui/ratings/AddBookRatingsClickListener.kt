package app.ui.ratings

import android.view.View
import com.velrefen.draletra.ui.ratings.dialog.AddBookRatingsDialog

// Mode 0 submits the ratings, any other mode only closes the dialog.
class AddBookRatingsClickListener(
  val dialog: AddBookRatingsDialog,
  val mode: Int,
) : View.OnClickListener
{
  override fun onClick(view: View?)
  {
    when (mode)
    {
      0 ->
      {
        val adapter = dialog.adapter
        val input = adapter.copyRatings()

        //Ratings of 0 get their position in the list reset to 0
        input.filter { it.rating == 0F }.forEach { it.orderInList = 0 }

        //Get the max value in the list and start adding to it
        val max = input.maxOf { it.orderInList }

        //We will start counting at the most
        var increasingCount = max

        // Rated items still at 0 get max+1, max+2 and so on in list order, e.g. orders 0, 2, 0
        // become 3, 2, 4. An empty list has already thrown in maxOf.
        input.filter { it.rating > 0F }.forEach {
          if (it.orderInList == 0)
          {
            it.orderInList = ++increasingCount
          }
        }

        // The full list goes to the listener, unrated items with order 0 included.
        dialog.listener.invoke(input)

        dialog.dismiss()
      }
      else -> dialog.dismiss()
    }
  }
}
