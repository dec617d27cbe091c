/*
 * One class serves five callback interfaces: window insets, Realm transactions, ad inspector
 * close, Task continuation and success continuation. The integer kind picks the branch, and target
 * is cast to whatever that branch needs. A wrong target and kind pair fails only with a
 * ClassCastException when the callback fires. Transaction branches change objects inside the
 * transaction Realm supplies, and the continuation branches return Tasks that can be chained.
 */
package app.adapters

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.google.android.gms.ads.AdInspectorError
import com.google.android.gms.ads.OnAdInspectorClosedListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.velrefen.draletra.databinding.DialogTorveRenBinding
import com.velrefen.draletra.models.FilterModel
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.store.StoreBlooCostumeModel
import com.velrefen.draletra.models.store.StoreThemeModel
import com.velrefen.draletra.models.store.StoreThemeParse
import com.velrefen.draletra.models.user.UserPreferences
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.settings.developeroptions.DeveloperOptionsFragment
import app.torveren.ScrollRunnable

import io.realm.Realm
import io.realm.RealmResults

import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Shared listener for many callback interfaces; [kind] selects the behaviour and
 * [target] is the object the callback acts on. The R8-merged library-internal kinds (camera,
 * ML Kit, media3, Tink, compose snapshots, webkit) and another version's kinds (23, Singular link,
 * Goodreads preview result), which nothing here builds, are not kept.
 */
class MultiListener(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Continuation<Any?, Any?>, Realm.Transaction,
    OnAdInspectorClosedListener, SuccessContinuation<Any?, Any?>, OnApplyWindowInsetsListener {

    /**
     * Ignores kind, so target must always be a DialogTorveRenBinding. The insets are returned
     * unchanged and are not consumed.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            else -> {
                val binding = target as DialogTorveRenBinding
                // Keyboard shown: scroll the chat once the layout has settled
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    // Posting waits until the list's queued layout work has run, then passes the
                    // binding and 0 to ScrollRunnable.
                    binding.chatList.post(ScrollRunnable(binding, 0))
                }
                return insets
            }
        }
    }

    /**
     * Runs inside the write transaction Realm opens. Any kind other than 5, 11, 19, 20 or 21 is
     * treated as saving a FilterModel.
     */
    override fun execute(realm: Realm) {
        when (kind) {
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val readathons = target as RealmResults<CalrenixModel>
                // Every calrenix is ended and its sync date reset to 0, all inside the same
                // transaction.
                for (model in readathons) {
                    model.status = "ENDED"
                    model.syncDate = 0L
                }
            }
            11 -> realm.insertOrUpdate(target as StoreBlooCostumeModel)
            19 -> {
                val themeParse = target as StoreThemeParse
                val query = realm.where(StoreThemeModel::class.java)
                query.equalTo("id", themeParse.localId)
                val theme = query.findFirst()
                // Unlocking only goes one way. A theme with no local row is skipped, not created,
                // and one already unlocked is left as it is.
                if (theme != null && themeParse.unlocked && !theme.unlocked) {
                    theme.unlocked = true
                    // An existing local date is kept. For example, a local "" and a parsed
                    // non-empty date gives the parsed date, while a parsed null or "" leaves "" in
                    // place.
                    if (theme.dateUnlocked.length == 0) {
                        val dateUnlocked = themeParse.dateUnlocked
                        if (dateUnlocked != null && dateUnlocked.length != 0) {
                            val parsedDateUnlocked = themeParse.dateUnlocked
                            if (parsedDateUnlocked != null) {
                                theme.dateUnlocked = parsedDateUnlocked
                            }
                        }
                    }
                }
            }
            // Inserts the object or replaces the stored copy that has the same primary key.
            20 -> realm.copyToRealmOrUpdate(target as UserProperties)
            21 -> realm.copyToRealmOrUpdate(target as UserPreferences)
            else -> realm.copyToRealmOrUpdate(target as FilterModel)
        }
    }

    override fun onAdInspectorClosed(error: AdInspectorError?) {
        val fragment = target as DeveloperOptionsFragment
        // A null error means nothing is shown. The isAdded check keeps a detached fragment from
        // showing a toast.
        if (error != null && fragment.isAdded) {
            fragment.showToast(error.message)
        }
    }

    /**
     * The final branch needs the Callable to return a Task, or the cast fails.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Counts down whether the task succeeded or failed, so a waiting thread is released
            // either way.
            0 -> {
                val latch = target as CountDownLatch
                latch.countDown()
                return null
            }
            3 -> {
                (target as Runnable).run()
                // A completed Task holding null lets the continuation chain go on.
                return Tasks.forResult(null)
            }
            else -> return (target as Callable<*>).call() as Task<*>
        }
    }

    /**
     * Ignores both the incoming result and kind, and always wraps the target fetch response in a
     * completed Task.
     */
    override fun then(result: Any?): Task<Any?> {
        val response = target as ConfigFetchHandler.FetchResponse
        return Tasks.forResult<Any?>(response)
    }
}
