@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.draletra.references

import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PhotoViewModelContinuation(
    private val viewModel: SpinePhotoViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    /**
     * Stores the resumed result and marks this continuation as resumed, then calls savePhotoFile
     * with it, so the function continues from its saved label.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return viewModel.savePhotoFile(this)
    }
}
