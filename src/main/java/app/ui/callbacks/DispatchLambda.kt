/*
 * Runs one of many callback behaviours, chosen by the kind number fixed at construction, against a
 * stored target and the single argument. Each branch casts both the argument and the target to the
 * types it needs, so a kind paired with the wrong target fails with ClassCastException only when
 * the callback is invoked. Kinds are tested from 28 down to 0, and any other value, negative ones
 * included, falls through to the lazy-list drag handler at the end. That handler keeps a
 * pending-scroll value in the state's d field from one call to the next. Most branches return
 * Unit, and a few return a looked-up value, a string or a disposable result.
 */
package app.ui.callbacks

import clickable.CustomClickableNode
import clockdial.BookshelfResumedBlock
import com.dornetia.sdk.customercenter.d
import feature.flags.SequenceCallback
import labels.LabelValues
import logging.LogHelper
import state.ErrorResultCallback
import transforms.ElementTransform
import collections.CollectionsKt2
import views.ViewInsetsHelper
import kotlin.math.abs

/**
 * Single-argument callback; [kind] selects which behaviour runs against [target].
 * Any kind without its own branch applies a drag delta to a lazy list state.
 */
class DispatchLambda(val target: Any?, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        if (kind == 28) {
            p1 as androidx.compose.ui.platform.InspectorInfo
            throw NullPointerException()
        }
        if (kind == 27) {
            // Wraps the target string with LabelValues.of and stores it on the receiver under a
            // semantics property key.
            val receiver = p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver
            val label = target as String
            val propertyRefs = androidx.compose.ui.semantics.SemanticsPropertiesKt.a
            receiver.a(
                androidx.compose.ui.semantics.SemanticsProperties.a,
                LabelValues.of(label),
            )
            return Unit
        }
        if (kind == 26) {
            androidx.compose.ui.semantics.SemanticsPropertiesKt.a(
                p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver,
                (target as androidx.compose.ui.semantics.Role).a,
            )
            return Unit
        }
        if (kind == 25) {
            // A null throwable means normal completion, so the cancellation signal is cancelled
            // only when a non-null cause arrives.
            if ((p1 as Throwable?) != null) {
                (target as android.os.CancellationSignal).cancel()
            }
            return Unit
        }
        if (kind == 24) {
            // The pointer change is not read; each pointer event just runs the stored no-argument
            // action.
            val pointerEvent = p1 as androidx.compose.ui.input.pointer.PointerInputChange
            (target as () -> Unit).invoke()
            return Unit
        }
        if (kind == 23) {
            val nullSafeBuilder = p1 as kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
            // Registers an element on the descriptor builder, named by the target's d_2 and using
            // the string serializer.
            kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder.b(
                nullSafeBuilder,
                (target as com.revenuecat.purchases.utils.serializers.SealedDeserializerWithDefault<*>).d_2,
                kotlinx.serialization.internal.StringSerializer.b,
                12,
            )
            return Unit
        }
        if (kind == 22) {
            val it = p1 as com.revenuecat.purchases.common.offlineentitlements.ProductEntitlementMapping
            val manager = target as com.revenuecat.purchases.common.offlineentitlements.OfflineEntitlementsManager
            val cache = manager.c
            // Holding the cache's monitor keeps the preference edit and the following E() call
            // together against other threads that lock the same cache. The JSON of the mapping is
            // stored under the key held in cache.l.
            synchronized(cache) {
                val json = it.a()
                cache.a.edit().putString(cache.l.value as String, json.toString()).apply()
                cache.E()
            }
            val level = com.revenuecat.purchases.LogLevel.DEBUG
            // Logs only when the configured level orders at or before DEBUG.
            if (com.revenuecat.purchases.common.Config.a.compareTo(level) <= 0) {
                LogHelper.log(level, StringBuilder("[Purchases] - "), "tag")
            }
            return Unit
        }
        if (kind == 21) {
            val scope = p1 as androidx.compose.ui.graphics.drawscope.DrawScope
            val layer = target as androidx.compose.ui.platform.GraphicsLayerOwnerLayer
            val canvas = scope.S0().a()
            val block = layer.d
            // The layer's draw block is optional; when it is null nothing is drawn. Otherwise it
            // gets the scope's canvas and the draw context's b value.
            if (block != null) {
                block.invoke(
                    canvas,
                    scope.S0().b,
                )
            }
            return Unit
        }
        if (kind == 20) {
            val channel = target as kotlinx.coroutines.channels.BufferedChannel<kotlin.Unit>
            // The false-to-true compareAndSet succeeds for only one caller. So only that call
            // sends Unit into the channel, and while the flag stays true further calls send
            // nothing.
            if (androidx.compose.ui.platform.GlobalSnapshotManager.b.compareAndSet(
                    false,
                    true,
                )
            ) {
                channel.i(
                    Unit,
                )
            }
            return Unit
        }
        if (kind == 19) {
            val scope = p1 as androidx.compose.runtime.DisposableEffectScope
            val holder = target as androidx.compose.ui.platform.DisposableSaveableStateRegistry
            // Returns the dispose handle built around the registry holder, for the disposable
            // effect to use.
            return androidx.compose.ui.platform.`AndroidCompositionLocals_androidKt$ProvideAndroidCompositionLocals$2$1$invoke$$inlined$onDispose$1`(
                holder,
            )
        }
        if (kind == 18) {
            val configuration = p1 as android.content.res.Configuration
            val state = target as androidx.compose.runtime.MutableState<android.content.res.Configuration?>
            // Stores a copy of the incoming configuration, so the state never shares the caller's
            // object.
            val mutableConfiguration = android.content.res.Configuration(
                configuration,
            )
            val compositionLocal = androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.a
            state.setValue(mutableConfiguration)
            return Unit
        }
        if (kind == 17) {
            val item = p1 as androidx.compose.ui.semantics.SemanticsNode
            val resources = target as android.content.res.Resources
            return androidx.compose.ui.platform.AndroidComposeViewAccessibilityDelegateCompat_androidKt.b(
                item,
                resources,
            )
        }
        if (kind == 16) {
            val it = p1 as androidx.compose.ui.semantics.SemanticsNode
            val nodes = target as androidx.collection.IntObjectMap<*>
            // Returns the map's entry for the node's g field.
            return nodes.a(it.g)
        }
        if (kind == 15) {
            val block = p1 as kotlin.jvm.functions.Function0<kotlin.Unit>
            val scope = target as androidx.compose.ui.platform.AndroidComposeView
            // Runs the block inline when the current thread's looper is the view handler's looper,
            // and otherwise posts it to that handler. With no handler the comparison becomes null
            // == myLooper(). So on a thread without a looper the block runs inline, but on a
            // looper thread it is dropped.
            if (scope.handler?.looper == android.os.Looper.myLooper()) {
                block.invoke()
                return Unit
            } else {
                val handler = scope.handler
                if (handler == null) return Unit
                handler.post(
                    d(
                        3,
                        block,
                    ),
                )
                return Unit
            }
        }
        if (kind == 14) {
            val event = p1 as androidx.compose.ui.draganddrop.DragAndDropEvent
            androidx.compose.foundation.content.internal.DragAndDropRequestPermission_androidKt.a(
                target as androidx.compose.foundation.content.ReceiveContentNode,
                event,
            )
            return Unit
        }
        if (kind == 13) {
            val it = p1 as Sequence<*>
            val builder = target as SequenceCallback
            // Hands the builder the sequence produced by o0 with ElementTransform.instance, not
            // the raw input.
            builder.invoke(kotlin.sequences.SequencesKt.o0(it, ElementTransform.instance))
            return Unit
        }
        if (kind == 12) {
            val it = p1 as com.revenuecat.purchases.PurchasesError
            val manager = target as priridor.purchases.PurchasesErrorCallback
            manager.invoke(it)
            return Unit
        }
        if (kind == 11) {
            val offset = p1 as androidx.compose.ui.geometry.Offset
            val instruction = target as CustomClickableNode
            // The tap offset is ignored; the action u runs only while t is true.
            if (instruction.t) {
                instruction.u.invoke()
            }
            return Unit
        }
        if (kind == 10) {
            val offset = p1 as androidx.compose.ui.geometry.Offset
            val node = target as androidx.compose.foundation.ClickableNode
            // Same rule as the branch above, applied to the foundation clickable node.
            if (node.t) {
                node.u.invoke()
            }
            return Unit
        }
        if (kind == 9) {
            val it = p1 as com.revenuecat.purchases.PurchasesError
            val manager = target as ErrorResultCallback
            // Forwards the error with a false flag and an empty list as the other two arguments.
            manager.invoke(
                it,
                false,
                emptyList<Any?>(),
            )
            return Unit
        }
        if (kind == 8) {
            val builder = target as androidx.collection.ScatterSet<*>
            // Used when printing elements: the collection itself prints as "(this)" instead of
            // recursing into its own toString. Any other element, null included, prints through
            // toString, so null prints as "null".
            return if (p1 === builder) "(this)" else p1.toString()
        }
        if (kind == 7) {
            val builder = target as androidx.collection.OrderedScatterSet<*>
            return if (p1 === builder) "(this)" else p1.toString()
        }
        if (kind == 6) {
            val builder = target as androidx.collection.ObjectList<*>
            return if (p1 === builder) "(this)" else p1.toString()
        }
        if (kind == 5) {
            val e = p1 as Throwable?
            val collector = target as app.pointer.StatusMonitorCollector
            // Passes the throwable (null on normal completion) to the stored continuation's l,
            // then clears the field. A second call therefore finds null and passes nothing on.
            val continuation = collector.continuation
            if (continuation != null) {
                continuation.l(e)
            }
            collector.continuation = null
            return Unit
        }
        if (kind == 4) {
            val offset = p1 as androidx.compose.ui.geometry.Offset
            val bloc = target as androidx.compose.material3.ClockDialNode
            // Starts a coroutine through BuildersKt.c in the scope from i1(), carrying the node
            // and the tap's packed offset.
            kotlinx.coroutines.BuildersKt.c(
                bloc.i1(),
                null,
                null,
                BookshelfResumedBlock(
                    bloc,
                    offset.packedValue,
                    null,
                    1,
                ),
                3,
            )
            return Unit
        }
        if (kind == 3) {
            val e = p1 as Throwable?
            val future = target as androidx.work.JobListenableFuture<Unit>
            // On success the wrapped future must already be done; otherwise require throws
            // IllegalArgumentException.
            if (e == null) {
                require(future.a.isDone) {"Failed requirement."}
                return Unit
            } else {
                // A cancellation cancels the wrapped future with the interrupt flag set. Any other
                // failure is reported as its cause when it has one, for example an exception
                // wrapping an IOException reports the IOException, and otherwise as itself.
                if (e is java.util.concurrent.CancellationException) {
                    future.a.cancel(true)
                } else {
                    future.a.i(e.cause ?: e)
                }
                return Unit
            }
        }
        if (kind == 2) {
            val it = p1 as Map.Entry<*, *>
            val collection = target as Collection<*>
            val view = it.value as android.view.View
            val weakMap = androidx.core.view.ViewCompat.a
            // True when the key derived from the entry's view is in the target collection; the
            // entry's own key is never consulted.
            return CollectionsKt2.contains(
                collection,
                ViewInsetsHelper.keyOf(view),
            )
        }
        if (kind == 1) {
            val it = p1 as androidx.compose.ui.graphics.vector.VNode
            val component = target as androidx.compose.ui.graphics.vector.VectorComponent
            // Sets d before invoking f, so f already sees d as true.
            component.d = true
            (component.f as kotlin.jvm.functions.Function0<kotlin.Unit>).invoke()
            return Unit
        }
        if (kind == 0) {
            val it = p1 as androidx.compose.ui.graphics.vector.VNode
            val group = target as androidx.compose.ui.graphics.vector.GroupComponent
            // Applies g to the changed node first, then passes the node to the optional listener i
            // when it is set.
            group.g(it)
            val function1 = group.i
            if (function1 != null) {
                function1.invoke(it)
            }
            return Unit
        }

        // Drag delta on a lazy list: returns the consumed amount, may trigger prefetching.
        val floatValue = (p1 as Number).toFloat()
        val state = target as androidx.compose.foundation.lazy.LazyListState
        // The input is negated here and the result negated again on return, so the caller gets the
        // consumed amount in its own sign convention.
        var delta = -floatValue
        val measureResultState = state.c
        // The drag is zeroed when its direction is blocked: a negative delta needs state.i to be
        // true, and a positive one needs state.j. For example, a delta of -5 with i false consumes
        // 0.
        if (delta < 0f && !((state.i as androidx.compose.runtime.SnapshotMutableStateImpl<*>).value as Boolean) ||
            delta > 0f && !((state.j as androidx.compose.runtime.SnapshotMutableStateImpl<*>).value as Boolean)
        ) {
            delta = 0f
        } else {
            // Entering with more than 0.5 of leftover pending scroll in state.d is an error.
            if (!(abs(state.d) <= 0.5f)) {
                val message = "entered drag with non-zero pending scroll: " + state.d
                throw IllegalStateException(message)
            }
            // Accumulates into state.d. Only magnitudes above 0.5 reach the prefetch and settle
            // logic, so smaller amounts just carry over.
            state.d += delta
            if (abs(state.d) > 0.5f) {
                val measureResult = (measureResultState as androidx.compose.runtime.SnapshotMutableStateImpl<*>)
                    .value as androidx.compose.foundation.lazy.LazyListMeasureResult
                val pendingScroll = state.d
                Math.round(pendingScroll)
                val scrollDelta = pendingScroll - state.d
                val layoutInfo = (measureResultState as androidx.compose.runtime.SnapshotMutableStateImpl<*>)
                    .value as androidx.compose.foundation.lazy.LazyListLayoutInfo
                // Prefetch runs only when state.e is set and the item list from f() is not empty.
                if (state.e) {
                    val prefetch = state.a
                    val prefetchScope = state.g
                    if (!(layoutInfo.f() as Collection<*>).isEmpty()) {
                        var forward = false
                        var index = 1
                        if (scrollDelta < 0f) {
                            forward = true
                        }
                        if (forward) {
                            CollectionsKt2.last(layoutInfo.f()) as androidx.compose.foundation.lazy.LazyListItemInfo
                        } else {
                            CollectionsKt2.first(layoutInfo.f()) as androidx.compose.foundation.lazy.LazyListItemInfo
                            index = -1
                        }
                        // Work is scheduled only for an index in the range 0 until b().
                        if (index >= 0 && index < layoutInfo.b()) {
                            // A new target index replaces the stored one, and a change of
                            // direction first cancels the old handle.
                            if (index != prefetch.index) {
                                if (prefetch.forward != forward) {
                                    val handle = prefetch.handle
                                    if (handle != null) {
                                        handle.cancel()
                                    }
                                }
                                prefetch.forward = forward
                                prefetch.index = index
                                val prefetchState = prefetchScope.a
                                // The measure-result read happens inside a snapshot switch. The
                                // finally block restores the previous snapshot and read observer
                                // even if that read throws.
                                val snapshot = androidx.compose.runtime.snapshots.Snapshot.Companion.a()
                                val readObserver = snapshot?.e()
                                val previous = androidx.compose.runtime.snapshots.Snapshot.Companion.b(snapshot)
                                try {
                                    val constraints = ((prefetchState.c as androidx.compose.runtime.SnapshotMutableStateImpl<*>)
                                        .value as androidx.compose.foundation.lazy.LazyListMeasureResult).a
                                } finally {
                                    androidx.compose.runtime.snapshots.Snapshot.Companion.e(snapshot, previous, readObserver)
                                }
                                prefetch.handle = androidx.compose.foundation.lazy.layout.a_2.a
                            }
                            if (forward) {
                                val info = CollectionsKt2.last(layoutInfo.f()) as androidx.compose.foundation.lazy.LazyListItemInfo
                                val viewportSize = layoutInfo.c()
                                // Fires the handle's a() when the room past the last item is
                                // smaller than the scroll. Example: offset 900 + c() 1000 - a()
                                // 1800 = 100, which is less than 150 of scroll, so it fires.
                                if (info.offset + viewportSize - layoutInfo.a() < -scrollDelta) {
                                    val handle = prefetch.handle
                                    if (handle != null) {
                                        handle.a()
                                    }
                                }
                            } else {
                                val info = CollectionsKt2.first(layoutInfo.f()) as androidx.compose.foundation.lazy.LazyListItemInfo
                                // Backward check on the first item. Example: d() 0 minus offset
                                // -40 = 40, which is less than 60, so it fires.
                                if (layoutInfo.d() - info.offset < scrollDelta) {
                                    val handle = prefetch.handle
                                    if (handle != null) {
                                        handle.a()
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Pending scroll still above 0.5 is removed from delta and cleared. A smaller leftover
            // stays in state.d: a 0.3 drag returns 0.3 and leaves -0.3 there, which the next
            // call's entry check accepts.
            if (!(abs(state.d) <= 0.5f)) {
                delta -= state.d
                state.d = 0f
            }
        }
        return -delta
    }
}
