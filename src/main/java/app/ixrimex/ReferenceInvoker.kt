/*
 * Dispatches a two-argument call on a bound receiver to one of many targets chosen by the integer
 * kind, so one class backs many function references. For the suspend kinds the second argument is
 * the caller's continuation, and whatever the target returns is passed straight back. Kind 0 runs
 * a Room block inline, on a transaction context, or on an executor. Kind 21 records a flag in a
 * JSON element marker. Kind 22 finds one item index per staggered-grid lane. The other kinds
 * forward to billing, catalog, shelf and search members. The receiver must have the type its kind
 * expects, or the cast throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ixrimex

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridMeasureResult
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.room3.RoomDatabase
import androidx.room3.RoomExternalOperationElement
import androidx.room3.coroutines.TransactionElement
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.common.workflows.WorkflowsConfigProvider
import com.revenuecat.purchases.google.BillingWrapper
import com.velrefen.draletra.book_catalog.data.RealmCatalogSubmissionSource
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import com.velrefen.draletra.bookshelf.domain.model.ShelfEditCommand
import com.velrefen.draletra.bookshelf.presentation.BookshelfViewModel
import com.velrefen.draletra.helpers.billingclient.AppBillingClient
import com.velrefen.draletra.repositories.bookSearch.BookSearchRepositoryImpl
import java.util.Arrays
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.SuspendFunction
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Intrinsics
import kotlinx.coroutines.BuildersKt
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.json.internal.JsonElementMarker

// Bound function reference; [kind] selects which member it calls
class ReferenceInvoker(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
    @JvmField val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function2<Any?, Any?, Any?>,
    SuspendFunction {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        // Kind 0: p1 is a suspend block that takes only a continuation, p2 is the caller's
        // continuation, and the receiver is the database.
        0 -> {
            val function = p1 as Function1<Continuation<Any?>, Any?>
            val continuation = p2 as Continuation<Any?>
            val database = receiver as RoomDatabase
            // Outside an external operation the block runs directly
            if (continuation.context[RoomExternalOperationElement.a] == null) {
                // The block's own return value is the result here, whether that is a value or the
                // suspension marker.
                function.invoke(continuation)
            } else {
                // The block is wrapped by f_2 with no completion so it can be handed either to
                // BuildersKt.g or to the executor task below.
                val transactionBlock = androidx.room3.coroutines.f_2(function, null)
                // A TransactionElement in the caller's context may carry an interceptor in its
                // field a; when it does, that interceptor is used as the context for the block.
                val element = continuation.context[TransactionElement.b] as TransactionElement?
                val interceptor: ContinuationInterceptor? = element?.a
                if (interceptor != null) {
                    // The caller's continuation is passed on, so the block's result flows back to
                    // the caller through BuildersKt.g.
                    BuildersKt.g(interceptor, transactionBlock, continuation)
                } else {
                    // No transaction interceptor yet: start the block on the limited transaction executor
                    val cancellable = CancellableContinuationImpl<Any?>(1, continuation.intercepted())
                    // The cancellable continuation wraps the intercepted caller continuation in
                    // mode 1, and cancellable.q() is called before any task is submitted.
                    cancellable.q()
                    try {
                        // A null database.b raises the uninitialized-property error for
                        // internalTransactionLimitedExecutor; the NullPointerException after it is
                        // never reached because that call always throws.
                        val executor: Executor = database.b ?: run {
                            Intrinsics.throwUninitializedPropertyAccessException("internalTransactionLimitedExecutor")
                            throw NullPointerException()
                        }
                        // The cancellable continuation, the database and the wrapped block go into
                        // the task built by d8.h0_2, which runs on that executor.
                        executor.execute(d8.h0_2(cancellable, database, transactionBlock))
                    } catch (e: RejectedExecutionException) {
                        // When the executor rejects the task, no thread will run the block, so the
                        // rejection is caught and passed to cancellable.l as an
                        // IllegalStateException that keeps the original exception as its cause.
                        cancellable.l(
                            IllegalStateException(
                                "Unable to acquire a thread to perform the database transaction.",
                                e,
                            ),
                        )
                    }
                    // Whatever cancellable.p() returns is the result of this kind.
                    cancellable.p()
                }
            }
        }
        // Kind 1 builds a lifecycle d block from the submission and runs it through BuildersKt.g
        // on the source's dispatcher.
        1 -> BuildersKt.g(
            (receiver as RealmCatalogSubmissionSource).dispatcher,
            androidx.lifecycle.d(p1 as CatalogSubmission, null, 12),
            p2 as Continuation<Any?>,
        )
        // Kind 2 forwards the command and the continuation to the view model's previewEdit.
        2 -> (receiver as BookshelfViewModel).previewEdit(p1 as ShelfEditCommand, p2 as Continuation<Any?>)
        // Each search target is shared by three kinds, so references made with any of them behave
        // alike; here 3, 4 and 8 all pass the string in p1 to the ISBNDB search.
        3, 4, 8 -> BookSearchRepositoryImpl.searchISBNDBBook2(
            receiver as BookSearchRepositoryImpl,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        5, 7, 11 -> BookSearchRepositoryImpl.searchGoogleBook2(
            receiver as BookSearchRepositoryImpl,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        6, 9, 10 -> BookSearchRepositoryImpl.searchDraletraBook2(
            receiver as BookSearchRepositoryImpl,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        // The ByIsbn variants take the same single string argument as the plain searches; only the
        // target member differs.
        12, 14, 16 -> BookSearchRepositoryImpl.searchGoogleBookByIsbn2(
            receiver as BookSearchRepositoryImpl,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        13, 17, 20 -> BookSearchRepositoryImpl.searchISBNDBBookByIsbn2(
            receiver as BookSearchRepositoryImpl,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        15, 18, 19 -> BookSearchRepositoryImpl.searchDraletraBookByIsbn2(
            receiver as BookSearchRepositoryImpl,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        // Kind 21: p1 is a serial descriptor and p2 an element index; the computed flag is stored
        // in the marker's field b and is also returned as a Boolean.
        21 -> {
            val serialDescriptor = p1 as SerialDescriptor
            val index = (p2 as Number).toInt()
            val marker = receiver as JsonElementMarker
            // An optional element always yields false; a required element yields whatever b()
            // returns on its own element descriptor.
            val writeNotNullValue =
                !serialDescriptor.isElementOptional(index) &&
                    serialDescriptor
                        .getElementDescriptor(index)
                        .b()
            marker.b = writeNotNullValue
            writeNotNullValue
        }
        // Kind 22: p1 is an item index and p2 the lane count. It returns one item index per lane,
        // using -1 for a lane with no earlier item and the buffer's end for a lane with no later
        // item.
        22 -> {
            var itemIndex = (p1 as Number).toInt()
            val laneCount = (p2 as Number).toInt()
            val state = receiver as LazyStaggeredGridState
            // Every slot is written below before the array is returned, so the zero fill never
            // reaches the caller.
            val indices = IntArray(laneCount)
            val intervals =
                ((state.b_3 as SnapshotMutableStateImpl<*>).value as LazyStaggeredGridMeasureResult).a.a
            if (itemIndex >= 0 && itemIndex < 0) {
                if (itemIndex < 0 || itemIndex >= 0) {
                    throw IndexOutOfBoundsException("Index $itemIndex, size 0")
                }
                var interval = intervals.b
                if (interval == null || itemIndex >= 0 || itemIndex < 0) {
                    val vector = intervals.a
                    var low = 0
                    var high = vector.c - 1
                    while (low < high) {
                        val mid = (high - low) / 2 + low
                        vector.a_4[mid]!!
                        if (itemIndex != 0) {
                            if (itemIndex <= 0) {
                                high = mid - 1
                                continue
                            }
                            low = mid + 1
                            vector.a_4[low]!!
                            if (itemIndex >= 0) {
                                continue
                            }
                        }
                        low = mid
                        break
                    }
                    interval = vector.a_4[low]
                    intervals.b = interval
                }
                interval!!
                throw NullPointerException()
            }
            // laneInfo.b stores each item's lane plus one, indexed from the anchor laneInfo.a_4,
            // so a stored 0 reads back as -1, meaning no lane.
            val laneInfo = state.c
            // Example: item 10 with 3 lanes gives endIndex 13.
            val endIndex = itemIndex + laneCount
            val spans = laneInfo.c
            val previousAnchor = laneInfo.a_4
            val delta = endIndex - previousAnchor
            // Grow or move the lane buffer so that it covers endIndex
            if (delta >= 0 && delta < 131072) {
                // Example: with anchor 0 and endIndex 13, delta is 13, so laneInfo.a is called
                // with 14 and 0.
                laneInfo.a(delta + 1, 0)
            } else {
                // Out of that range, the anchor moves so that endIndex sits about halfway into the
                // current buffer, never below 0. For example, a buffer of 64 with endIndex 200
                // gives anchor 168.
                laneInfo.a_4 = maxOf(endIndex - laneInfo.b.size / 2, 0)
                val shift = laneInfo.a_4 - previousAnchor
                // Moving the anchor forward slides the stored lanes toward the front and zeroes
                // the freed tail, so those items read back as -1. A shift of at least the buffer
                // size clears every slot.
                if (shift >= 0) {
                    val lanes = laneInfo.b
                    if (shift < lanes.size) {
                        lanes.copyInto(lanes, 0, shift, lanes.size)
                    }
                    val shiftedLanes = laneInfo.b
                    Arrays.fill(shiftedLanes, maxOf(0, shiftedLanes.size - shift), laneInfo.b.size, 0)
                } else {
                    // Moving the anchor backward either calls laneInfo.a with the back shift as
                    // its second argument or, once the size would reach 131072, slides entries
                    // toward the end and zeroes the leading slots.
                    val backShift = -shift
                    val lanes = laneInfo.b
                    if (lanes.size + backShift < 131072) {
                        laneInfo.a(lanes.size + backShift + 1, backShift)
                    } else {
                        if (backShift < lanes.size) {
                            lanes.copyInto(lanes, backShift, 0, lanes.size - backShift)
                        }
                        val shiftedLanes = laneInfo.b
                        Arrays.fill(shiftedLanes, 0, minOf(shiftedLanes.size, backShift), 0)
                    }
                }
            }
            if (!spans.isEmpty()) {
                spans.first()!!
                throw ClassCastException()
            }
            if (!spans.isEmpty()) {
                spans.last()!!
                throw ClassCastException()
            }
            // storedLane is -1 for any item outside the buffer window or with no recorded lane.
            val anchor = laneInfo.a_4
            val storedLane = if (itemIndex >= anchor && itemIndex < laneInfo.b.size + anchor) {
                laneInfo.b[itemIndex - anchor] - 1
            } else {
                -1
            }
            var lane = 0
            // -1 and -2 carry no lane and leave lane 0. Any other negative value is rejected. A
            // real lane is capped at laneCount minus one.
            if (storedLane != -2 && storedLane != -1) {
                if (storedLane < 0) {
                    throw IllegalArgumentException("Expected positive lane number, got $storedLane instead.")
                }
                // Example: storedLane 5 with laneCount 3 gives lane 2.
                lane = minOf(storedLane, laneCount - 1)
            }
            // Nearest earlier item of each lane before the found one
            var previousIndex = itemIndex
            // Each lower lane takes the nearest earlier item recorded in that lane or with no lane
            // (-1 or -2), starting just before the previous lane's pick. Once the walk passes
            // index 0, this lane and every lower lane get -1.
            for (currentLane in lane - 1 downTo 0) {
                previousIndex--
                while (true) {
                    if (-1 >= previousIndex) {
                        previousIndex = -1
                        break
                    }
                    val laneAnchor = laneInfo.a_4
                    val laneAtIndex =
                        if (previousIndex >= laneAnchor && previousIndex < laneInfo.b.size + laneAnchor) {
                            laneInfo.b[previousIndex - laneAnchor] - 1
                        } else {
                            -1
                        }
                    if (laneAtIndex == currentLane || laneAtIndex == -1 || laneAtIndex == -2) {
                        break
                    }
                    previousIndex--
                }
                indices[currentLane] = previousIndex
                if (previousIndex == -1) {
                    indices.fill(-1, 0, currentLane)
                    break
                }
            }
            // The found item fills its own lane, between the backward and forward walks.
            indices[lane] = itemIndex
            // Nearest later item of each lane after the found one
            for (currentLane in lane + 1 until laneCount) {
                // Higher lanes are filled the same way going forward, each starting after the
                // previous pick. A lane with no match before anchor plus buffer size gets that end
                // index.
                itemIndex++
                val end = laneInfo.a_4 + laneInfo.b.size
                while (true) {
                    if (itemIndex >= end) {
                        itemIndex = laneInfo.a_4 + laneInfo.b.size
                        break
                    }
                    val laneAnchor = laneInfo.a_4
                    val laneAtIndex =
                        if (itemIndex >= laneAnchor && itemIndex < laneInfo.b.size + laneAnchor) {
                            laneInfo.b[itemIndex - laneAnchor] - 1
                        } else {
                            -1
                        }
                    if (laneAtIndex == currentLane || laneAtIndex == -1 || laneAtIndex == -2) {
                        break
                    }
                    itemIndex++
                }
                indices[currentLane] = itemIndex
            }
            indices
        }
        // Kind 23 passes the error and the flag to logPurchaseFailure and returns Unit whatever
        // the call returns.
        23 -> {
            (receiver as AppBillingClient).logPurchaseFailure(p1 as PurchasesError, p2 as Boolean)
            Unit
        }
        // Kind 24 forwards the string and the continuation to WorkflowsConfigProvider.c, with the
        // provider as its first argument.
        24 -> WorkflowsConfigProvider.c(
            receiver as WorkflowsConfigProvider,
            p1 as String,
            p2 as Continuation<Any?>,
        )
        else -> {
            (receiver as BillingWrapper).r(p1 as Long?, p2 as Function1<Boolean, Unit>)
            // Any kind not listed above, including values over 24, treats the receiver as a
            // BillingWrapper with p1 a nullable Long and p2 a Boolean callback, then returns Unit.
            Unit
        }
    }
}
