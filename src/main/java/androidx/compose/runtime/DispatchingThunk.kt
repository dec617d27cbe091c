/*
 * Performs one of many small actions on a single captured target when invoked, chosen by an
 * integer kind. Each branch casts the target to the type that kind expects, so a mismatched
 * pairing throws ClassCastException. Some branches only act on the target: they resume or cancel a
 * recomposer awaiter, dispose a handle, clear books, open app settings, register an observer or
 * click a button, and then return Unit. Others build and return an object, such as an adapter,
 * presenter, descriptor or component. Several kinds just forward the target to a function of its
 * own type. Kinds 0 to 28 are listed explicitly, and any other value treats the target as an
 * OnboardingFragment.
 */
package androidx.compose.runtime

import addbook.OnlineSearchStateHandler
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.OnBackPressedDispatcher
import androidx.camera.core.featuregroup.GroupableFeature
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.savedStateHandlesVM
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistryOwner
import backpress.BackPressedCallback
import app.booklist.BookListCallback
import com.dornetia.sdk.analytics.DeviceClassifier
import com.dornetia.sdk.billing.GoogleBillingWrapper
import com.dornetia.sdk.misc.primitives.StateActor
import com.dornetia.sdk.paywall.presentation.internal.DefaultGetPaywallComponentsFactory
import com.dornetia.sdk.permissions.PermissionRequestActivityKt
import com.dornetia.sdk.review.ReviewManagerImpl
import com.dornetia.sdk.web.RedemptionStoreProduct
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.databinding.FragmentOnboardingBinding
import com.velrefen.draletra.repositories.BookRepository
import com.velrefen.draletra.repositories.CollectionRepository
import com.velrefen.draletra.repositories.store.StoreRepository
import com.velrefen.draletra.ui.addBook.multiple.AddedBooksFragment
import com.velrefen.draletra.ui.addBook.multiple.OnlineSearchFragment
import com.velrefen.draletra.ui.addBook.multiple.ScanISBNFragment
import com.velrefen.draletra.ui.bookDetails.CommonBookDetailsLogic
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionListFragment
import com.velrefen.draletra.ui.bookDetails.definitionList.DefinitionsRVAdapter
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailFragment
import com.velrefen.draletra.ui.collection.collectionDetail.CollectionDetailPresenter
import com.velrefen.draletra.ui.goals.goalList.GoalListAdapter
import com.velrefen.draletra.ui.goals.goalList.GoalListFragment
import com.velrefen.draletra.ui.main.carousel.models.BookDetailsUserEvents
import com.velrefen.draletra.ui.myBooks.bookList.BookListAdapter
import com.velrefen.draletra.ui.myBooks.bookList.BookListFragment
import com.velrefen.draletra.ui.myBooks.usecase.FetchAccessibleBooksUseCase
import com.velrefen.draletra.ui.onboarding.OnboardingFragment
import com.velrefen.draletra.ui.onboarding_v2.domain.model.OnboardingStep
import com.velrefen.draletra.ui.onboarding_v2.presentation.DispatchFunction1
import com.velrefen.draletra.ui.onboarding_v2.presentation.OnboardingV2Fragment
import com.velrefen.draletra.ui.ratings.adapter.RatingsLVAdapter
import com.velrefen.draletra.ui.ratings.fragment.BookRatingsFragment
import com.velrefen.draletra.ui.searchBook.SearchBookAdapter
import com.velrefen.draletra.ui.searchBook.SearchBookFragment
import descriptors.ContextBoundDescriptor
import app.coroutines.ArgBoundFunction
import goallist.GoalListClickHandler
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.hashCodeImpl
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Ref

/**
 * Zero-argument function whose behaviour is selected by [kind] and applied to [target].
 */
class DispatchingThunk(val target: Any, val kind: Int) : () -> Any?
{


    override fun invoke(): Any? {
        when (kind)
        {
            0 -> {
                val recomposer = target as Recomposer
                var toResume: CancellableContinuation<Unit>? = null
                // Recomposer state is derived while holding stateLock, so the derivation and the
                // shutdown check see one consistent state.
                synchronized(recomposer.stateLock) {
                    toResume = recomposer.deriveStateLocked()
                    // A state at or below ShuttingDown means the recomposer is stopping, so the
                    // awaiter is cancelled with closeCause as the cause; throwing here releases
                    // the lock and skips the resume below.
                    if (recomposer._state.value <= Recomposer.State.ShuttingDown) {
                        throw CancellationException(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            recomposer.closeCause
                        )
                    }
                }
                // The continuation is resumed only after the lock is released; toResume stays null
                // when deriveStateLocked returns nothing to wake.
                toResume?.resumeWith(Result.success(Unit))
                return Unit
            }

            1 -> {
                val owner = target as ViewModelStoreOwner
                // Returns the SavedStateHandles view model belonging to this owner's view model
                // store.
                return owner.savedStateHandlesVM
            }

            2 -> {
                val fragment = target as BookRatingsFragment
                // requireContext throws IllegalStateException if the fragment is not attached; the
                // adapter's callback is an ArgBoundFunction over the fragment with 6.
                val adapter =
                    RatingsLVAdapter(fragment.requireContext(), ArgBoundFunction(fragment, 6))
                return adapter
            }

            //DisposableHandle
            3 -> {
                (target as DisposableHandle).dispose()
                return Unit
            }

            4 -> {
                val fragment = target as CollectionDetailFragment
                val context = fragment.requireContext()
                // Each dependency is read through its holder's value and cast to the repository or
                // use-case type the presenter constructor takes.
                val bookRepository = fragment.bookRepository.value as BookRepository
                val collectionRepository =
                    fragment.collectionRepository.value as CollectionRepository
                val storeRepository =
                    fragment.storeRepository.value as StoreRepository
                val fetchAccessibleBooksUseCase =
                    fragment.fetchAccessibleBooksUseCase.value as FetchAccessibleBooksUseCase

                return CollectionDetailPresenter(
                    context,
                    bookRepository,
                    collectionRepository,
                    storeRepository,
                    fetchAccessibleBooksUseCase
                );
            }

            5 -> {
                val dispatcher = target as OnBackPressedDispatcher
                // A new BackPressedCallback wrapping the dispatcher is created on every
                // invocation.
                return BackPressedCallback(dispatcher);
            }

            6 -> {
                val serializer = target as PolymorphicSerializer<*>

                // Builds an OPEN polymorphic descriptor with the fixed name
                // kotlinx.serialization.Polymorphic, whose builder is ArgBoundFunction(serializer,
                // 15); it is then paired with the serializer's base class.
                val descriptor = buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = ArgBoundFunction(serializer, 15)
                )
                return ContextBoundDescriptor(descriptor, serializer.baseClass)
            }

            7 -> {
                val fragment = target as AddedBooksFragment
                // The shared added-books list is always cleared, and clearBooksAfterDelay(0L) is
                // called only when the subscription is not active.
                fragment.getSharedViewModel().addedBooks.clear()
                if (!fragment.subscriptionManager.value.isActive()) fragment.clearBooksAfterDelay(
                    0L
                )
                return Unit
            }

            8 -> {
                val fragment = target as OnlineSearchFragment
                val stateHandler =
                    OnlineSearchStateHandler(
                        fragment,
                        1
                    )
                // The search adapter is driven by an OnlineSearchStateHandler over the fragment
                // with 1.
                return SearchBookAdapter(stateHandler);
            }

            9 -> {
                val fragment = target as ScanISBNFragment
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a URI of the form "package:<this app's package name>" so the settings
                // screen opens on this app's own details page.
                val uri = Uri.fromParts("package", fragment.requireContext().packageName, null)
                intent.data = uri
                fragment.requireContext().startActivity(intent)
                return Unit;
            }

            10 -> {
                // Kinds 10 to 16 pass the cast target to a function of its own type and return
                // whatever that function returns.
                return DeviceClassifier.a(target as DeviceClassifier)
            }

            11 -> {
                return GoogleBillingWrapper.j(target as GoogleBillingWrapper)
            }

            //StateActor
            12 -> {
                return StateActor.a(target as Ref.BooleanRef)
            }

            13 -> {
                return DefaultGetPaywallComponentsFactory.a(target as DefaultGetPaywallComponentsFactory);
            }

            14 -> {
                return PermissionRequestActivityKt.a(target as Ref.ObjectRef<*>)
            }

            15 -> {
                return ReviewManagerImpl.a(target as ReviewManagerImpl);
            }

            16 -> {
                return RedemptionStoreProduct.a(target as RedemptionStoreProduct);
            }

            // onBoarding v2
            17 -> {
                val ArrayList = target as OnboardingV2Fragment
                // Each page is cast to OnboardingStep.Page, so a non-Page element throws
                // ClassCastException; pages whose id is in excludedPageIds are dropped, and a new
                // filtered list is returned.
                return ArrayList.getViewModel().pages.filter { (it as OnboardingStep.Page).id !in OnboardingV2Fragment.excludedPageIds }
            }

            18 -> {
                val target = target as BookListFragment
                // Both callbacks wrap the same fragment, one built with 5 and the other with 0.
                return BookListAdapter(
                    BookListCallback(target, 5),
                    BookListCallback(target, 0)
                )
            }

            19 ->
            {
                val groupableFeature = target as GroupableFeature
                // Feature type ordinals 0..4 map onto themselves; anything else is rejected
                return when (groupableFeature.a().ordinal) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    4 -> 4
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            20 ->
            {
                val target = target as SearchBookFragment
                return SearchBookAdapter(DispatchFunction1(target, 4))
            }

            21 ->
            {
                val descriptor = target as SerialDescriptorImpl
                // The hash is computed over the descriptor's type parameter descriptors.
                return descriptor.hashCodeImpl(descriptor.typeParametersDescriptors);
            }

            22 ->{
                val target = target as BaseBindingDialogFragment
                // This requires the fragment to be attached to an activity, and it throws
                // ClassCastException if the application is not a DraletraApp.
                return (target.requireActivity().application as DraletraApp).getAppComponent()
            }

            23 ->{
                val target = target as CommonBookDetailsLogic
                // Sends the DeleteBook event through the logic's callback instead of deleting
                // anything in this branch.
                target.callback(BookDetailsUserEvents.DeleteBook)
                return Unit
            }

            24 ->{
                val target = target as MultiTaskFunction0
                // The file comes from invoking the target, and only a name ending in
                // .preferences_pb passes: "a.b.preferences_pb" yields "preferences_pb", while
                // "settings" has no dot, yields "" and makes check throw IllegalStateException.
                val file = target.invoke() as File
                val fileExtension = file.name.substringAfterLast('.', missingDelimiterValue = "")
                check(fileExtension == "preferences_pb") {
                    "File extension for file: $file does not match required extension for Preferences" +
                            " file: ${"preferences_pb"}"
                }
                // Returns the absolute form of the file, with a relative path resolved against the
                // current working directory.
                return file.absoluteFile
            }

            25 ->
            {
                val target = target as SavedStateRegistryOwner
                // A new Recreator bound to the owner is added as an observer of the owner's
                // lifecycle.
                target.lifecycle.addObserver(Recreator(target))
                return Unit
            }

            26 ->
            {
                val target = target as DefinitionListFragment
                return DefinitionsRVAdapter (DispatchFunction1(target, 8) );
            }

            27 ->{
                val target = target as GoalListFragment
                return GoalListAdapter( GoalListClickHandler(target, 1) );
            }

            28 ->{
                (target as FragmentOnboardingBinding).actionButton.performClick()
                return Unit
            }

            else -> {
                ((target as OnboardingFragment).viewBinding!! as FragmentOnboardingBinding).actionButton.performClick()
                return Unit
            }
        }
    }
}
