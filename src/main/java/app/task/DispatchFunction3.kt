/*
 * Holds a three-argument callback that picks its action from the kind value given at construction
 * and always returns Unit. For kind 0 the target is a YearlyWrapUpFragment and the three arguments
 * are a month, a year string and a book list. Those are packed into the arguments of a new
 * MonthWrapUpFragment, which is shown in the tab container found from that fragment. Every other
 * kind casts the target to LambdaDispatcher and passes it the first argument as a Throwable.
 */
package app.task

import app.dispatch6.LambdaDispatcher
import com.velrefen.draletra.findTabContainer
import com.velrefen.draletra.ui.mainActivity.tabs.TabContainerFragment
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.YearlyWrapUpFragment
import kotlinx.datetime.Month
import android.os.Parcelable
import androidx.core.os.bundleOf

class DispatchFunction3(private val target: Any?, private val kind: Int) :
    (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Any kind other than 0 falls through to the else branch, so an unexpected kind fails with
        // a ClassCastException on the target cast.
        return when (kind) {
            0 -> {
                val this_ = target as YearlyWrapUpFragment
                val month = p1 as Month
                val year = p2 as String
                val books = p3 as List<*>
                TabContainerFragment.showTab(
                    this_.findTabContainer(),
                    MonthWrapUpFragment().apply {
                        // The bundle keys MONTH, YEAR and BOOKS are what the month screen is
                        // handed.
                        arguments = bundleOf().apply {
                            putSerializable(
                                "MONTH",
                                month
                            )
                            putString(
                                "YEAR",
                                year
                            )
                            // The runtime check covers only the ArrayList class, so p3 must really
                            // be an ArrayList; an element that is not Parcelable is not caught
                            // here.
                            @Suppress("UNCHECKED_CAST")
                            putParcelableArrayList(
                                "BOOKS",
                                books as ArrayList<Parcelable>,
                            )
                        }
                    }
                )
                Unit
            }

            // Kind 2. Kind 1 (another version's shelf group menu, which nothing builds) and the R8-merged
            // coroutine-internal kinds (3 to 5 and the rest) are not kept.
            else -> {
                val this_ = target as LambdaDispatcher
                val it = p1 as Throwable
                this_.invoke(it)
                Unit
            }

        }
    }
}
