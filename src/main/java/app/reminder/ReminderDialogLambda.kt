/*
 * One function object serves two unrelated jobs, chosen by kind, which is set by the constructor
 * used. With kind 0 it launches a ReminderDialog's alarm coroutine in the dialog's view-lifecycle
 * scope; with kind 1 it builds a mismatch message for a plain-string parser operation. The shared
 * fields are loosely typed and cast back in invoke, so each must hold what its constructor
 * accepted. The file-level Suppress lets it use the parser operation, which is internal to
 * kotlinx-datetime.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.reminder

import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.databinding.DialogReminderBinding
import com.velrefen.draletra.ui.goals.reminders.ReminderDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.internal.format.parser.PlainStringParserOperation

class ReminderDialogLambda : () -> Any? {
    val kind: Int
    val arg1: Int
    val arg2: Int
    val owner: Any
    val arg3: Any

    // ReminderDialog lambda
    constructor(arg1: Int, arg2: Int, arg3: DialogReminderBinding, owner: ReminderDialog) {
        this.kind = 0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.owner = owner
    }

    // PlainStringParserOperation lambda
    internal constructor(owner: PlainStringParserOperation<*>, arg3: CharSequence, arg1: Int, arg2: Int) {
        this.kind = 1
        this.owner = owner
        this.arg3 = arg3
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val dialog = owner as ReminderDialog
                val binding = arg3 as DialogReminderBinding

                val lifecycleOwner = dialog.viewLifecycleOwner
                // Reading viewLifecycleOwner needs the dialog's view to exist; the launched work
                // is cancelled when that view is destroyed, and invoke returns Unit without
                // waiting for it.
                lifecycleOwner.lifecycleScope.launch {
                    dialog.ReminderAlarmCoroutine(arg1, arg2, binding)
                }
                return Unit
            }
            else -> { // kind == 1
                val operation = owner as PlainStringParserOperation<*>
                val input = arg3 as CharSequence
                val expected = operation.string
                val start = arg1
                // arg1 is the start index and arg2 an offset from it, with an exclusive end at
                // arg2 + start + 1; e.g. start 3 and arg2 2 take characters 3 to 5, and
                // out-of-range values throw.
                val actual = input.subSequence(start, arg2 + start + 1).toString()
                return "Expected $expected but got $actual"
            }
        }
    }
}
