/*
 * Resumes the artwork URL check of ShelfSpineLookupRepositoryImpl: invokeSuspend saves the raw
 * outcome and marks flags. It then calls the class-level checkArtworkUrl with the repository
 * passed explicitly, a null second argument and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package app.draletra.coroutines

import com.velrefen.draletra.bookshelf.data.repository.ShelfSpineLookupRepositoryImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.internal.Ref

@Suppress("ClassName")
class ShelfSpineLookupContinuation(
    val repo: ShelfSpineLookupRepositoryImpl,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var flags = 0
    var flagRef: Ref.BooleanRef? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Stored without unwrapping, so a failure is kept rather than thrown here.
        this.result = result.value
        this.flags = this.flags or Int.MIN_VALUE
        return ShelfSpineLookupRepositoryImpl.checkArtworkUrl(
            repo,
            null,
            this,
        )
    }
}
