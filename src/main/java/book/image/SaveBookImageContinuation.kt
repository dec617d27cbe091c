/*
 * Holds the suspended state of SaveBookLocalImageUseCase.saveLocalImage. imageName, book and
 * bitmap keep that call's inputs across a pause; each resume stores the result, flags label and
 * re-enters saveLocalImage with this object and nulls for the other arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package book.image

import android.graphics.Bitmap
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.addBook.usecase.SaveBookLocalImageUseCase
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SaveBookImageContinuation(
    val useCase: SaveBookLocalImageUseCase,
    completion: ContinuationImpl?
) : ContinuationImpl(
    completion
) {
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    // Parameters captured by saveLocalImage for resume
    var imageName: String? = null
    var book: BookModel? = null
    var bitmap: Bitmap? = null

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // OR with Int.MIN_VALUE sets only the sign bit, so the stored resume point survives: label
        // 1 becomes 0x80000001.
        label = label or Int.MIN_VALUE
        return useCase.saveLocalImage(null, null, null, null, this)
    }
}
