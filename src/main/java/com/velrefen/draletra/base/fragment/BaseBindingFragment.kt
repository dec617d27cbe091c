/*
 * Base fragment helpers built around the host activity: binding inflation under several names,
 * forwarding of loading and messages, back navigation, toasts, keyboard hiding and a connectivity
 * check. showProDialog opens the pro dialog through CompatUtils only when hasInternetConnection
 * passes; otherwise that check posts the offline message. observeSubscriptionChanges ties the
 * subscription listener to the view lifecycle, so it must be called after the view is created.
 * ProHelper, SubscriptionManager and DataStoreManager come from Koin and are resolved on first
 * use.
 */
package com.velrefen.draletra.base.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.helpers.popups.CustomMessagePopup
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.subscription.observeSubscriptionChanges
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import app.pro.CompatUtils
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.android.ext.android.inject

/**
 * Base fragment. binding exists only between createView and onDestroyView. Loading and message
 * calls are forwarded to the host activity as the MvpView BaseActivity is; with another host they
 * do nothing.
 */
abstract class BaseBindingFragment<VB : ViewBinding> : Fragment(), MvpView {

    /**
     * Backing field, null before createView and after onDestroyView. Read it directly, or through
     * withBinding, whenever the view may be gone.
     */
    var _binding: VB? = null
    /** The callers read it as non-null: it throws outside the view's lifetime (see withBinding). */
    var binding: VB
        get() = _binding ?: throw IllegalStateException("Binding of ${javaClass.simpleName} used outside its view's lifetime")
        set(value) { _binding = value }
    /**
     * The current activity, null while the fragment is detached.
     */
    val baseActivity: FragmentActivity?
        get() = activity
    protected var messagePopup: CustomMessagePopup? = null

    val proHelper: ProHelper by inject()
    val subscriptionManager by inject<SubscriptionManager>()
    val dataStoreManager by inject<DataStoreManager>()

    protected fun createView(
        inflater: LayoutInflater, container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View {
        binding = bindingInflater(inflater, container, false)

        return binding.root
    }

    // The same inflation under the other names the screens call it by.
    protected fun createBindingView(
        inflater: LayoutInflater, container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = createView(inflater, container, bindingInflater)

    /**
     * savedInstanceState is ignored by this overload and by the matching inflateBinding overload.
     */
    protected fun createBindingView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = createView(inflater, container, bindingInflater)

    protected fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = createView(inflater, container, bindingInflater)

    protected fun inflateBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = createView(inflater, container, bindingInflater)

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super returns; from here on binding throws and withBinding does nothing.
        _binding = null
    }

    /**
     * Runs block only while the binding exists, passing it as both receiver and argument.
     * Otherwise the call is silently dropped.
     */
    fun withBinding(block: VB.(VB) -> Unit) {
        _binding?.let { block(it, it) }
    }

    open fun navigateBack() {
        // Goes through the dispatcher, so any registered back callbacks run before the default
        // back action.
        baseActivity?.onBackPressedDispatcher?.onBackPressed()
    }

    fun notifyActivity(i: Int) {
        (activity as? MvpView)?.showMessageRes(i)
    }

    /** Asks the activity to redraw its options menu, so it follows the change this fragment starts. */
    fun refreshActivityState() {
        activity?.invalidateOptionsMenu()
    }

    /**
     * Switches to the UI thread, so it may be called from a background thread. Without an activity
     * nothing is shown.
     */
    fun showToast(message: String){
        baseActivity?.let { activity ->
            activity.runOnUiThread {
                dynamicToast(activity, message)
            }
        }
    }

    fun showProDialog(
        requestCode: Int,
        dialogOrigin: ProDialogOrigin,
    ) {
        // Called with no rootView, so when offline the message is posted through the activity
        // instead of shown as a snackbar.
        if (hasInternetConnection()) {
            CompatUtils.showProDialog(
                proHelper = proHelper,
                fragmentManager = childFragmentManager,
                requestCode = requestCode,
                origin = dialogOrigin,
            )
        }
    }

    fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let { inputMethodManager ->
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun observeSubscriptionChanges(
        onSubscriptionChanged: (Boolean) -> Unit,
        shouldRequestSubscription: Boolean,
    ) {
        // skipInitial takes the value of shouldRequestSubscription. viewLifecycleOwner throws if
        // no view exists yet.
        viewLifecycleOwner.observeSubscriptionChanges(
            manager = subscriptionManager,
            skipInitial = shouldRequestSubscription,
            onChanged = onSubscriptionChanged,
        )
    }

    override fun showLoading() {
        (activity as? MvpView)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? MvpView)?.hideLoading()
    }

    fun showMessage(message: Int) {
        (activity as? MvpView)?.showMessageRes(message)
    }

    override fun showMessageRes(res: Int) {
        (activity as? MvpView)?.showMessageRes(res)
    }

    /**
     * Without [rootView] the hint is posted to the main thread instead of a snackbar.
     */
    fun hasInternetConnection(
        rootView: View? = null,
        showSnackbar: Boolean = true,
    ): Boolean {
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.apply {
            // Counted as connected when an active network exists and reports capabilities; which
            // capabilities it reports is not checked.
            if (activeNetwork != null && getNetworkCapabilities(activeNetwork) != null) {
                return true
            }
        }

        // With showSnackbar false the check is silent and only returns false.
        if (showSnackbar){
            rootView?.let {
                Snackbar.make(
                    it,
                    it.resources.getText(R.string.turn_on_internet_connection_snackbar),
                    Snackbar.LENGTH_SHORT
                ).show()
            } ?: run {
                // Posted to the main looper so the message can be shown even when the check runs
                // off the main thread.
                Handler(Looper.getMainLooper()).post {
                    showMessage(R.string.turn_on_internet_connection_snackbar)
                }
            }
        }
        // Also reached when no ConnectivityManager is available.
        return false
    }
}

/** Short toast for short messages, long one when the text needs more time to read. */
internal fun dynamicToast(context: Context, message: String) {
    // The threshold is 60 characters: a 61-character message gets LENGTH_LONG and a 60-character
    // one gets LENGTH_SHORT.
    val duration = if (message.length > 60) android.widget.Toast.LENGTH_LONG else android.widget.Toast.LENGTH_SHORT
    android.widget.Toast.makeText(context, message, duration).show()
}
