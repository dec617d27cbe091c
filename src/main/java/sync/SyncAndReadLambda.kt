/*
 * Runs one of three suspendable jobs, chosen by the constructor used and dispatched by invoke on
 * the stored kind: uploading book batches in parallel, fetching or creating a Parse object, or
 * building reading-session data. Each constructor fills only the fields its job reads, and the job
 * force-unwraps them. The upload job hands every batch to UploadLambda, and the Parse job
 * re-checks the signed-in account around each network step.
 */
package sync

import com.parse.ParseObject
import com.parse.ParseUser
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.network.datasource.LibraryUploadQueue
import com.velrefen.draletra.ui.reading.models.ReadingSessionData
import com.velrefen.draletra.ui.reading.usecase.GetReadingSessionDataUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withTimeout

class SyncAndReadLambda {
    private var kind: Int = -1
    private var flag: Boolean = false
    private var scope: CoroutineScope? = null
    private var state: Any? = null
    private var subject: Any? = null
    private var tag: String? = null

    private var items: List<List<BookModel>>? = null
    /**
     * Keyed by whether an upload item is a book; when flag is true, UploadLambda skips existing
     * items whose localId is in the matching set.
     */
    private var extra: Map<Boolean, Set<String>>? = null

    private var paramCls: Class<*>? = null
    private var paramKey: String? = null
    private var paramQuery: String? = null
    private var onCreate: ((ParseObject) -> Unit)? = null
    private var paramSave: Boolean = false

    private var sessionUseCase: GetReadingSessionDataUseCase? = null

    constructor(subject: LibraryUploadQueue, tag: String, items: List<List<BookModel>>, extra: Map<Boolean, Set<String>>, scope: CoroutineScope, flag: Boolean) {
        this.kind = 0
        this.scope = scope
        this.subject = subject
        this.tag = tag
        this.flag = flag
        this.items = items
        this.extra = extra
    }

    constructor(paramSave: Boolean, paramCls: Class<*>, onCreate: (ParseObject) -> Unit, paramKey: String, paramQuery: String) {
        this.kind = 1
        this.paramCls = paramCls
        this.paramKey = paramKey
        this.paramQuery = paramQuery
        this.onCreate = onCreate
        this.paramSave = paramSave
    }

    constructor(bookId: String?, useCase: GetReadingSessionDataUseCase) {
        this.kind = 2
        this.sessionUseCase = useCase
        this.state = bookId
    }

    /**
     * Kind 2 reaches readSession through the else branch.
     */
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> syncAll()
        1 -> fetchOrCreate()
        else -> readSession()
    }

    private suspend fun syncAll(): Any? {
        val scope = this.scope!!
        val queue = subject as LibraryUploadQueue
        val tag = this@SyncAndReadLambda.tag!!
        val list = items!!
        val options = extra!!
        // Every batch gets its own async child before any is awaited, so batches upload
        // concurrently; awaitAll keeps batch order and filterNotNull drops null results.
        val deferred = list.map { batch ->
            scope.async {
                UploadLambda(queue, tag, batch, options, flag).invoke()
            }
        }
        return deferred.awaitAll().filterNotNull()
    }

    private suspend fun fetchOrCreate(): Any? {
        val cls = paramCls!!
        val owner = paramKey!!
        val objectId = paramQuery!!

        verifyAccount(owner)
        // withTimeout throws TimeoutCancellationException after 45,000 ms; the owner checks before
        // and after abort with IllegalStateException if the user changed meanwhile.
        val existing = withTimeout(45_000) {
            ParseQueryLambda(cls, objectId).invoke()
        }
        verifyAccount(owner)
        // With paramSave true, an existing object is returned untouched; with it false, the
        // existing object is passed to onCreate and saved again.
        if (existing != null && paramSave) return existing

        val obj = existing ?: ParseObject.create(cls as Class<ParseObject>)
        onCreate!!.invoke(obj)
        verifyAccount(owner)
        withTimeout(45_000) {
            ParseSaveLambda(0, obj).invoke()
        }
        verifyAccount(owner)
        return obj
    }

    private suspend fun readSession(): Any? {
        val useCase = sessionUseCase!!
        val dataStore = useCase.dataStoreManager

        // A null bookId falls back to the last read book; if both are null, the !! below throws.
        val libraryPath = (state ?: dataStore.deleteItem()) as String?
        val book = useCase.bookRepository.findBookByLocalId(libraryPath)

        val resetTime = if (dataStore.saveReadingSession() == true) {
            // The reset time is "00:00:00" when no session was running or no reading time is stored.
            dataStore.loadToken() as String? ?: "00:00:00"
        } else {
            "00:00:00"
        }
        dataStore.saveLibraryPath(libraryPath!!)
        // book!! throws when the repository finds no book for the path.
        return ReadingSessionData(book!!, resetTime)
    }

    companion object {
        @JvmStatic
        fun verifyAccount(owner: String) {
            val user = ParseUser.getCurrentUser()
            check(user?.objectId == owner) { "Upload account changed" }
        }
    }
}
