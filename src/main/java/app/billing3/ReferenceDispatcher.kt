/*
 * Routes a two-argument suspend call to one of several unrelated receivers, chosen by caseIndex:
 * billing calls, an edit-stats view model update, a camera graph command step, and two
 * type-checker comparisons. Each branch casts the receiver and arguments to the types it needs, so
 * a caseIndex that does not match the objects passed throws ClassCastException. The graph branch
 * is the largest: handleGraph picks one command from a shared mutable queue by priority. It then
 * either handles that command itself, removing it and any earlier commands it supersedes, or
 * passes the list and index to a method of the loop. The list is changed in place, so the caller
 * sees the removals after each call.
 */
package app.billing3

import androidx.camera.camera2.pipe.RequestsKt
import androidx.camera.camera2.pipe.graph.GraphCommand
import androidx.camera.camera2.pipe.graph.GraphLoop
import androidx.lifecycle.viewModelScope
import com.revenuecat.purchases.google.BillingWrapper
import com.velrefen.draletra.ui.progress.editStats.ObbeRenViewModel
import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeCheckerImpl
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector
import kotlinx.coroutines.launch

class ReferenceDispatcher(private val receiver: Any, val caseIndex: Int) {
    /**
     * Cases 0 to 4 return Unit, while case 5 and the fallback return the comparison result, so a
     * caller can only use the value if it knows which caseIndex it built.
     */
    suspend operator fun invoke(p1: Any?, p2: Any?): Any = when (caseIndex) {
        0 -> { (receiver as BillingWrapper).r(p1 as Long?, p2 as (Any) -> Unit); Unit }
        1 -> { (receiver as BillingWrapper).r(p1 as Long?, p2 as (Any) -> Unit); Unit }
        2 -> { (receiver as BillingWrapper).r((p1 as Long?), (p2 as (Any) -> Unit)); Unit }
        3 -> {
            val item = p1 as ObbeRenItem
            val checked = p2 as Boolean
            with(receiver as ObbeRenViewModel) {
                // The coroutine is launched on the view model's scope and the branch returns at
                // once, so the Unit result does not mean the change has been applied.
                viewModelScope.launch(dispatcher) {
                    applyEditStatsChange(item, checked)
                }
            }; Unit
        }
        4 -> { handleGraph(receiver as GraphLoop, p1 as MutableList<GraphCommand>); Unit }
        5 -> {
            receiver as TypeIntersector
            // True only when d holds from p1 to p2 and fails from p2 to p1; if it holds both ways,
            // the result is false.
            with(NewKotlinTypeChecker.Companion.b) { d(p1 as KotlinType, p2 as KotlinType) && !d(p2 as KotlinType, p1 as KotlinType) }
        }
        else -> (receiver as NewKotlinTypeCheckerImpl).b(p1 as KotlinType, p2 as KotlinType)
    }

    private suspend fun handleGraph(loop: GraphLoop, commands: MutableList<GraphCommand>) {
        var index = run {
            val size = commands.size
            // A single command is taken as it is, whatever its kind, and no priority rule is
            // checked.
            if (size == 1) return@run 0
            var bestRequest = -1
            // Scanning from the end makes the latest immediate command win, and bestRequest keeps
            // the highest-index RequestProcessor because it is set only once. For [Capture, Stop,
            // RequestProcessor] the result is 1.
            for (i in commands.indices.reversed()) {
                val command = commands[i]
                if (shouldProcessImmediate(command)) return@run i
                if (command is GraphCommand.RequestProcessor && bestRequest < 0) bestRequest = i
            }
            // No immediate command was found: use the last request processor command, if any
            if (bestRequest >= 0) return@run bestRequest

            var lastRepeatAt = -1
            var lastListenersAt = -1
            var lastParametersAt = -1

            // Only the leading run of Repeat, Listeners and Parameters commands counts, and the
            // first command of any other kind ends the scan. For [Repeat, Parameters, Listeners,
            // Capture] the result is 1.
            for (i in commands.indices) {
                when (commands[i]) {
                    is GraphCommand.Repeat -> lastRepeatAt = i
                    is GraphCommand.Listeners -> lastListenersAt = i
                    is GraphCommand.Parameters -> lastParametersAt = i
                    else -> break
                }
            }
            if (lastParametersAt >= 0) return@run lastParametersAt
            if (lastListenersAt >= 0) return@run lastListenersAt

            // Capture and Trigger are picked, the first in list order, only when this loop state
            // holds; otherwise the choice falls through to the Repeat or index 0 rule.
            if (loop.q != null && loop.p.b()) {
                for (i in commands.indices) {
                    val command = commands[i]
                    if (command is GraphCommand.Capture || command is GraphCommand.Trigger) return@run i
                }
            }
            // Last of the leading Repeat commands, or the first command
            return@run (-1..lastRepeatAt).maxOf { it }.coerceAtLeast(0)
        }

        val command: GraphCommand = commands[index]
        when (command) {
            GraphCommand.Invalidate -> {
                // Invalidate drops only itself, and every other command stays queued.
                commands.removeAt(index)
                return
            }
            GraphCommand.Shutdown -> {
                // Shutdown leaves the list unchanged here and passes all of it to the loop.
                loop.f(commands)
                return
            }
            GraphCommand.Abort -> {
                loop.v?.a()
                loop.q = null
                commands.removeAt(index)
                // Removing at i shifts later items down, so i stays put and index is lowered to
                // keep the bound on commands that came before the Abort. Commands after the Abort
                // are kept.
                var i = 0
                while (i < index) {
                    when (val removedCommand = commands[i]) {
                        GraphCommand.Stop, GraphCommand.Abort, is GraphCommand.Repeat, is GraphCommand.Trigger -> {
                            commands.removeAt(i)
                            index--
                        }
                        is GraphCommand.Capture -> {
                            // Each Capture cleared by an Abort is passed to loop.a before it
                            // leaves the queue, unlike the other pruned kinds.
                            loop.a(removedCommand.a)
                            commands.removeAt(i)
                            index--
                        }
                        else -> i++
                    }
                }
                return
            }
            GraphCommand.Stop -> {
                loop.v?.a?.stopRepeating()
                loop.q = null
                commands.removeAt(index)
                var i = 0
                // Unlike Abort, Stop prunes only earlier Stop and Repeat commands and leaves
                // captures and triggers queued.
                while (i < index) {
                    when (commands[i]) {
                        GraphCommand.Stop, is GraphCommand.Repeat -> {
                            commands.removeAt(i)
                            index--
                        }
                        else -> i++
                    }
                }
                return
            }
            is GraphCommand.RequestProcessor -> loop.e(commands, index, command)
            is GraphCommand.Capture -> loop.c(commands, index, command, true)
            is GraphCommand.Trigger -> loop.g(commands, index, command)
            is GraphCommand.Listeners -> {
                // The list is rebuilt from loop.d plus this command's items, with duplicates
                // dropped, so only the newest Listeners command matters and older ones are removed
                // below.
                loop.u = (loop.d + command.a).distinct()
                commands.removeAt(index)
                var i = 0
                while (i < index) {
                    if (commands[i] is GraphCommand.Listeners) {
                        commands.removeAt(i)
                        index -= 1
                    } else {
                        i++
                    }
                }
                // loop.o runs after the pruning, so it sees the final queue.
                loop.o()
            }
            is GraphCommand.Parameters -> {
                loop.r = command.a
                loop.s = command.b
                // An empty map reuses loop.c as it is; otherwise a new map copies the entries and
                // is passed with loop.c to RequestsKt.a.
                loop.t = command.b.let { if (it.isNotEmpty()) buildMap { putAll(it); RequestsKt.a(this, loop.c) } else loop.c }
                commands.removeAt(index)
                var i = 0
                while (i < index) {
                    if (commands[i] is GraphCommand.Parameters) {
                        commands.removeAt(i)
                        index -= 1
                    } else {
                        i++
                    }
                }
                loop.o()
            }
            is GraphCommand.Repeat -> loop.d(index, commands, true)
        }
    }

    // Abort, invalidate, stop and shutdown are processed before any other command
    private fun shouldProcessImmediate(command: GraphCommand) =
        command == GraphCommand.Abort || command == GraphCommand.Invalidate ||
            command == GraphCommand.Stop || command == GraphCommand.Shutdown
}
