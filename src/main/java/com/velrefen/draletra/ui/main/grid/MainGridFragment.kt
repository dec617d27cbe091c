/*
 * Hosts the main grid screen. Its layout is inflated through the base binding fragment, and once
 * the view exists a MainGridClickHandler is applied to the binding. A second handler is passed to
 * observeSubscriptionChanges. While started, the fragment listens on the default EventBus, and
 * each refresh event makes the grid view model reload books or collections. Visibility changes are
 * reported to MainActivity through W0 and X0.
 */
package com.velrefen.draletra.ui.main.grid

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.velrefen.draletra.base.fragment.BaseBindingFragment
import com.velrefen.draletra.databinding.FragmentGridMainBinding
import com.velrefen.draletra.events.RealmDataFetchComplete
import com.velrefen.draletra.events.RefreshBookDetail
import com.velrefen.draletra.events.RefreshBookListEvent
import com.velrefen.draletra.events.RefreshCollections
import com.velrefen.draletra.events.ShouldShowRateDialog
import com.velrefen.draletra.network.remoteconfig.FirebaseRemoteConfig
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.addBook.usecase.ShouldShowAddBookPaywallUseCase
import com.velrefen.draletra.ui.main.MainScreenCommonLogic
import com.velrefen.draletra.ui.main.carousel.viewmodel.ImportViewModel
import com.velrefen.draletra.ui.main.grid.adapter.MainGridRVAdapter
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import maingrid.MainGridClickHandler
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainGridFragment : BaseBindingFragment<FragmentGridMainBinding>(){

    lateinit var mainScreenCommonLogic: MainScreenCommonLogic

    /**
     * Resolved lazily from Koin on first access and scoped to this fragment, so getViewModel
     * returns the same instance on every call.
     */
    private val mainGridViewModel: MainGridViewModel by viewModel<MainGridViewModel>()
    val importViewModel: ImportViewModel by viewModel<ImportViewModel>()

    fun getViewModel(): MainGridViewModel{
        return mainGridViewModel
    }

    val shouldShowAddBookPaywallUseCase: ShouldShowAddBookPaywallUseCase by inject()

    val firebaseRemoteConfig: FirebaseRemoteConfig by inject()

    /**
     * Starts null; MainGridSpanSizeLookup dereferences it with !!, so it must be assigned before
     * the grid lays out.
     */
    var adapter: MainGridRVAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return createView(inflater, container, FragmentGridMainBinding::inflate)
    }

    companion object

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view model calls below run there
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshBookDetail){
        // Reading the lateinit mainScreenCommonLogic throws UninitializedPropertyAccessException
        // if it was never set, so it must be assigned before this event arrives.
        mainScreenCommonLogic.run {
            EventBus.getDefault().post(ShouldShowRateDialog())
        }
        getViewModel().reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshBookListEvent){
        getViewModel().reload()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshCollections){
        getViewModel().loadCollections()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RealmDataFetchComplete){
        getViewModel().reload()
    }

    override fun onStart() {
        super.onStart()
        // Registration is paired with onStop. EventBus throws if the same subscriber registers
        // twice, and events posted while the fragment is stopped do not reach it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bindingHandler = MainGridClickHandler(this, 0)
        // binding is nullable, so the handler is applied only when it exists.
        binding?.let { bindingHandler.invoke(it) }
        observeSubscriptionChanges(MainGridClickHandler(this, 5), true)
    }

    /**
     * Passes true to W0 only when the fragment is now shown and also resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        (activity as? MainActivity)?.W0(this, !hidden && isResumed)
    }

    override fun onResume() {
        super.onResume()
        // A hidden fragment can still be resumed, so W0 gets true only when it is also shown.
        if (!isHidden) {
            (activity as? MainActivity)?.W0(this, true)
        }
    }

    /**
     * X0 runs before super.onPause, so the activity hears of the pause before the base class
     * handles it.
     */
    override fun onPause() {
        (activity as? MainActivity)?.X0(this, null)
        super.onPause()
    }
}
