/*
 * Holds the state that ShareHelper.createRatingsShareImage needs across suspension. The lateinit
 * fields keep that function's values between steps, and invokeSuspend resumes the function by
 * passing this object back in.
 */
package app.ui.callbacks2

import androidx.recyclerview.widget.RecyclerView
import com.velrefen.draletra.databinding.BookRatingsFragmentBinding
import com.velrefen.draletra.helpers.share.ShareHelper
import java.util.LinkedHashMap
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

// Suspension state for ShareHelper's ratings image function.
class BookRatingsContinuation(val shareHelper: ShareHelper, completion: ContinuationImpl) : ContinuationImpl(completion) {
    lateinit var binding: BookRatingsFragmentBinding
    lateinit var map: LinkedHashMap<*, *>
    lateinit var ref: Ref.ObjectRef<LinkedHashMap<*, *>>
    lateinit var recyclerView: RecyclerView
    lateinit var result: Any
    var resumeFlags = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags this continuation as resuming before it is handed back to
        // createRatingsShareImage.
        this.resumeFlags = this.resumeFlags or Int.MIN_VALUE
        return this.shareHelper.createRatingsShareImage(null, 0, this)
    }
}
