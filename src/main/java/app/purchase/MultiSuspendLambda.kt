package app.purchase

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.revenuecat.purchases.common.networking.TokenManager
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigManager
import com.revenuecat.purchases.common.remoteconfig.RemoteConfigTopic
import com.revenuecat.purchases.common.security.SecureItemAttributes
import com.revenuecat.purchases.common.security.SecureStorageException
import com.revenuecat.purchases.common.workflows.WorkflowsConfigProvider
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.FragmentProItemBinding
import com.velrefen.draletra.getDrawableIdByName
import com.velrefen.draletra.loadImage
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.ui.pro.ProItemFragment
import io.realm.RealmObject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.CancellationException

internal suspend fun initializeIamTokens(
    context: Context,
    validationKey: String,
    ioDispatcher: CoroutineDispatcher,
    mainSafeDispatcher: CoroutineDispatcher,
    manager: TokenManager,
) {
    // The storage may come back null, and the rest of the function handles that case: no tokens
    // are loaded, the flags and callbacks receive false, and queued writes are skipped.
    val storage = TokenManager.i.initializeStorage(context, validationKey, ioDispatcher, mainSafeDispatcher)
    // warmTokens is null only when storage is null. A listing that throws yields an empty list, so
    // callbacks still receive true with nothing loaded.
    val warmTokens: ArrayList<Pair<String, String>>? = storage?.let { secureStorage ->
        val storedIds = try {
            secureStorage.c()
        } catch (e: SecureStorageException) {
            Log.e("[Purchases] - ERROR", "Failed to list IAM tokens; treating storage as empty.", e)
            emptyList()
        }
        ArrayList<Pair<String, String>>().apply {
            storedIds.forEach { tokenIdentifier ->
                val tokenValue = try {
                    secureStorage.b(tokenIdentifier)?.let { String(it, Charsets.UTF_8) }
                } catch (e: SecureStorageException) {
                    Log.e("[Purchases] - ERROR", "Failed to read IAM token '$tokenIdentifier'; treating it as absent.", e)
                    null
                }
                // Entries whose read returns null or throws are skipped. Stored bytes are decoded
                // as UTF-8 to match how they are written further down.
                if (tokenValue != null) add(tokenIdentifier to tokenValue)
            }
        }
    }

    // Merging the tokens, setting both flags and taking the pending callbacks happen under one
    // lock, so nothing can slip in between these steps.
    val callbacks = synchronized(manager) {
        if (warmTokens != null) {
            // Keys already present in manager.c keep their current value. A stored token never
            // overwrites one set before this load finished.
            warmTokens.forEach { (tokenId, tokenValue) ->
                if (!manager.c.containsKey(tokenId)) manager.c[tokenId] = tokenValue
            }
        }
        manager.d = warmTokens != null
        manager.e = true
        // The callbacks are copied and then cleared, so each one runs once. They are invoked after
        // the lock is released.
        val callbacks = manager.f.toList()
        manager.f.clear()
        callbacks
    }
    callbacks.forEach { it(warmTokens != null) }
    // Persist every token write queued on the manager's channel.
    for (pending in manager.h) {
        // With no storage, queued items are still consumed but not written anywhere. A null
        // pending value is passed on as null bytes.
        if (storage != null) {
            try {
                storage.a(pending.identifier, pending.value?.toByteArray(charset = Charsets.UTF_8), SecureItemAttributes())
            } catch (e: SecureStorageException) {
                Log.e("[Purchases] - ERROR", "Failed to write IAM token '${pending.identifier}'; it will not survive a restart.", e)
            }
        }
    }
}

suspend fun onNewDataAddedToTheBook(
    repository: BookRepository,
    bookId: String,
    uploadToServer: suspend () -> Boolean?,
    localRealmObject: RealmObject?,
) = repository.run {
    // If no local book matches bookId, the function returns without uploading.
    val bookFromLocal = findBookByLocalId(bookId) ?: return@run
    try {
        // Only a null result fails this check. For example, an upload returning false still
        // passes, and the book is notified and saved.
        check(uploadToServer() != null) { "Cloud upload was not confirmed" }
        notifyBookUpdated(bookFromLocal)
        BookRepository.saveToRealm(localRealmObject, null)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // The logged message carries the runtime class name of the Realm object, or "null" when
        // none was given.
        FirebaseCrashlytics.getInstance().b("Exception thrown while `onNewDataAddedToTheBook` ${localRealmObject?.javaClass?.name}")
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}

internal suspend fun FlowCollector<Float>.observeAnimatorScale(
    resolver: ContentResolver,
    uri: Uri,
    observer: ContentObserver,
    updates: Channel<Unit>,
    context: Context,
) {
    // The observer is registered before the loop and removed in finally. Cancellation or a failing
    // collector therefore still unregisters it.
    resolver.registerContentObserver(uri, false, observer)
    try {
        // Nothing is emitted until the first element arrives. Each element then emits the current
        // scale, with 1f used when the setting is absent.
        for (ignored in updates) {
            val scale = Settings.Global.getFloat(context.contentResolver, "animator_duration_scale", 1f)
            emit(scale)
        }
    } finally {
        resolver.unregisterContentObserver(observer)
    }
}

internal suspend fun loadCovers(
    coroutineScope: CoroutineScope,
    paths: List<String>,
    manager: RemoteConfigManager,
    topic: RemoteConfigTopic
) = paths.associateWith { path -> coroutineScope.async { manager.d(topic, path) } }
    .mapValues { it.value.await() }

suspend fun bindProItem(fragment: ProItemFragment) {
    // The result is null when the argument is missing or is not an ArrayList.
    val booksCovers = fragment.arguments?.getSerializable("BOOKS_COVERS") as? ArrayList<String?>
    val titles = fragment.resources.getStringArray(R.array.pro_title).toMutableList()
    val bodies = fragment.resources.getStringArray(R.array.pro_body).toMutableList()
    val images = fragment.resources.getStringArray(R.array.pro_images).toMutableList()

    (fragment.binding as FragmentProItemBinding).apply {
        val booksLimit = fragment.hasBooksLimitUseCase.value.checkBooksLimit()
        val maxBooks = booksLimit.maxBooks
        val hasBooksLimit = booksLimit.hasBooksLimit
        // Without a books limit, the first entry of each array is dropped. Positions shift by one,
        // so position 0 then shows the second entry.
        if (!hasBooksLimit) {
            titles.removeAt(0)
            bodies.removeAt(0)
            images.removeAt(0)
        }

        val position = fragment.position
        // The position must be within the trimmed list size, or this lookup throws.
        proItemTitle.text = titles[position]
        fragment.requireContext().getDrawableIdByName(images[position])?.let { imageView20.setImageResource(it) }
        proItemBody.text = bodies[position]

        if (hasBooksLimit && !booksCovers.isNullOrEmpty() && position == 0) {
            imageView20.visibility = View.GONE
            // Covers are placed in reverse order, so book1 gets index 3. With fewer than four
            // covers, the empty slots receive null.
            cardID4.book1.loadImage(booksCovers.getOrNull(3))
            cardID4.book2.loadImage(booksCovers.getOrNull(2))
            cardID4.book3.loadImage(booksCovers.getOrNull(1))
            cardID4.book4.loadImage(booksCovers.getOrNull(0))
            proItemBody.text = fragment.context?.getString(R.string.pro_unlimited_books, maxBooks)
        } else if (titles.size == 7 && position == 0) {
            proItemBody.text = String.format(bodies[position], maxBooks)
        }
    }
}

internal suspend fun WorkflowsConfigProvider.resolveWorkflowWithPermit(
    fetchWorkflow: suspend (apiKey: String, bodyFromDisk: suspend (apiKey: String) -> String?) -> Unit,
    apiKey: String,
) {
    val semaphore = g
    // The permit is acquired before the try block, so release runs only after a successful
    // acquire. It runs even if the fetch throws or is cancelled.
    semaphore.acquire()
    try {
        fetchWorkflow(apiKey, ::resolveWorkflowBody)
    } finally {
        semaphore.release()
    }
}
