@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.draletra.references

import com.velrefen.draletra.book_spine.presentation.SpinePhotoViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class PhotoViewModelContinuation(
    private val viewModel: SpinePhotoViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    /**
     * Ignores the resumed result and calls savePhotoFile again, with this object as its
     * continuation.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? = viewModel.savePhotoFile(this)
}
