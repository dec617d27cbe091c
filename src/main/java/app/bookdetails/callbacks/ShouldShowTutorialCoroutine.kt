/*
 * Extension on CommonBookDetailsLogic that, when the stored token loads as true, registers a
 * lifecycle observer on the fragment to drive the book-details tutorial. A false or null token
 * returns before anything is registered.
 */
package app.bookdetails.callbacks

import com.velrefen.draletra.databinding.FragmentBookDetailBinding
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.TutorialLifecycleObserver
import com.velrefen.draletra.ui.bookDetails.TutorialScrollListener
import com.velrefen.draletra.ui.mainActivity.MainActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref

suspend fun CommonBookDetailsLogic.shouldShowTutorialCoroutine(binding: FragmentBookDetailBinding) {
    if (dataStoreManager.loadToken() != true)
        return

    // A single mutable holder passed to both the observer and the scroll listener, so both read
    // and write the same value.
    val shouldShowTutorial = Ref.BooleanRef()
    dataStoreManager.loadBooks()

    // Holds null when the context is not a MainActivity; the weak reference keeps the scroll
    // listener from holding the activity strongly.
    val weakReference =
        WeakReference(binding.root.context as? MainActivity)

    fragment.lifecycle.addObserver(
        TutorialLifecycleObserver(
            shouldShowTutorial,
            binding,
            TutorialScrollListener(binding, weakReference, shouldShowTutorial),
        )
    )
}
