/*
 * Keeps the saved values and resume result of a suspended shareBookRatings call, and re-enters
 * that function each time the coroutine resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks2

import android.content.res.Resources
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the suspended state of ShareHelper.shareBookRatings between resumptions.
internal class BookRatingsShareContinuation(
    private val shareHelper: ShareHelper,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var binding: BookRatingsFragmentBinding? = null
    var resources: Resources? = null
    var label: Int = 0
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Setting the sign bit tells shareBookRatings that it is being resumed with this existing
        // object, so it does not allocate a new continuation.
        label = label or Int.MIN_VALUE
        // Passes this object as the continuation. Whatever it returns, including a suspension
        // marker, becomes the result of invokeSuspend.
        return shareHelper.shareBookRatings(
            null,
            0,
            null,
            this,
        )
    }
}
