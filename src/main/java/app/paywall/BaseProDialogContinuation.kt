/*
 * A coroutine continuation for BaseProDialog.autoScrollPages: each resume stores the result and
 * calls autoScrollPages again with this object, whose viewPager, pageCount and pageIndex fields
 * stay on it between calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.paywall

import androidx.viewpager.widget.ViewPager
import com.velrefen.draletra.ui.pro.BaseProDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class BaseProDialogContinuation(dialog: BaseProDialog, continuation: ContinuationImpl?) : ContinuationImpl(
    continuation
) {
    val dialog: BaseProDialog

    var result: Any? = null

    var label: Int = 0

    var viewPager: ViewPager? = null

    var pageCount: Int = 0

    var pageIndex: Int = 0

    init {
        this.dialog = dialog
    }

    override fun invokeSuspend(obj: Result<Any?>): Any? {
        // the state machine in BaseProDialog reads the raw, unboxed result
        this.result = obj.value
        // ORing in the sign bit keeps the existing low bits of label and makes it negative before
        // the re-entry.
        this.label = label or Integer.MIN_VALUE
        return this.dialog.autoScrollPages(0, this as Continuation<Unit?>) as Any?
    }
}
