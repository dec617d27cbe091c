/*
 * Runs one of two deferred jobs picked by an integer code, with its arguments carried in four
 * untyped slots. Code 0 fills a shareable month calendar view: it binds a fresh grid adapter to
 * the month's items and sizes the cells from the divider count. It then forces a measure and
 * layout pass and posts a follow-up action to the main thread 300 ms later. Code 22 opens the
 * default Realm, stores the instance and a change listener in the caller's reference holders, and
 * sends the first query result into a producer scope.
 */
package app.task

import language.LanguageSelectedAction
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.g_2
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.customViews.ReadingSessionsCalendarSharableView
import com.velrefen.draletra.ui.customViews.MonthWrapUpGridLayoutManager
import com.velrefen.draletra.ui.customViews.MonthWrapUpSpanSizeLookup
import com.velrefen.draletra.ui.yearlyWrapUp.MonthWrapUpFragment
import com.velrefen.draletra.ui.yearlyWrapUp.adapter.MonthWrapUpSharableViewRVAdapter
import com.velrefen.draletra.ui.yearlyWrapUp.models.MonthWrapUpData
import io.realm.Realm
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import app.shelf.cover.ChannelSendListener

/**
 * Runnable that holds up to four arguments and runs the deferred task selected by [kind].
 */
class TaskRunnable(
    val kind: Int,
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
) : Runnable {

    /**
     * Each branch casts its slots to fixed types, so a slot filled in the wrong order fails with
     * ClassCastException here, not at construction.
     */
    override fun run() {
        // Kinds other than 0 and 22 match no branch, so the runnable does nothing.
        when (kind) {
            0 -> {
                val thiz = arg1 as ReadingSessionsCalendarSharableView
                val monthName = arg2 as String
                val monthWrapUpList = arg3 as List<MonthWrapUpData>
                val fragment = arg4 as MonthWrapUpFragment
                val action = g_2(3, fragment, thiz)

                thiz.apply {
                    binding.apply {
                        dateTv.text = monthName
                        MonthWrapUpSharableViewRVAdapter().apply {
                            items = emptyList()
                            sharableRv.adapter = this
                            val gridLayoutManager = MonthWrapUpGridLayoutManager(7)
                            sharableRv.layoutManager = gridLayoutManager
                            gridLayoutManager.spanSizeLookup = MonthWrapUpSpanSizeLookup(
                                    this,
                                    gridLayoutManager
                                )
                            // One more than the number of Divider entries, so 4 dividers give 5,
                            // which calculateCellSize turns into a cell width and height pair.
                            val numberOfDividers = monthWrapUpList.filterIsInstance<MonthWrapUpData.Divider>().size + 1
                            val (cellWidth, cellHeight) = calculateCellSize(numberOfDividers)

                            val universalPadding = sharableRv.resources.getDimensionPixelSize(R.dimen.size4)

                            // Apply calculations and setup
                            this.itemWidth = cellWidth
                            this.itemHeight = cellHeight
                            horizontalPadding = universalPadding
                            sharableRv.setHasFixedSize(true)
                            // The real items are assigned only after cell size and padding are
                            // set, and notifyDataSetChanged then rebinds the whole grid.
                            items = monthWrapUpList
                            notifyDataSetChanged()
                        }
                    }
                    // UNSPECIFIED specs in both directions let the view take its own desired size,
                    // and the layout then places it at the origin with exactly that size.
                    measure(
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    )
                    layout(0, 0, measuredWidth, measuredHeight)
                    // The action built from the fragment and this view runs on the main looper 300
                    // ms later, after the layout pass above.
                    Handler(Looper.getMainLooper()).postDelayed(LanguageSelectedAction(action, 5), 300L)
                }
            }

            22 -> {
                val realmRef = arg1 as Ref.ObjectRef<Any?>
                val listenerRef = arg2 as Ref.ObjectRef<Any?>
                val scope = arg3 as ProducerScope<Any?>
                val query = arg4 as (Realm) -> Any?
                try {
                    // The instance goes into realmRef before the later steps, so it stays
                    // reachable to the caller even if registration or the query throws.
                    val realm = Realm.getDefaultInstance()
                    realmRef.element = realm
                    val listener = ChannelSendListener(scope, query)
                    listenerRef.element = listener
                    realm.addChangeListener(listener)
                    // The current result is pushed once right away; trySend does not suspend, and
                    // its result is discarded.
                    scope.trySend(query.invoke(realm))
                } catch (e: Exception) {
                    // Any failure while opening, registering or querying closes the scope with it
                    // instead of escaping the runnable.
                    scope.close(e)
                }
            }

        }
    }
}
