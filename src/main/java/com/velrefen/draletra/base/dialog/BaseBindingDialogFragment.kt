package com.velrefen.draletra.base.dialog

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import com.twodoor.draletra.R
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.dataStore.DataStoreManager
import com.velrefen.draletra.subscription.SubscriptionManager
import com.velrefen.draletra.ui.dialog.ProDialogOrigin
import com.velrefen.draletra.ui.pro.helpers.PaywallPlacement
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.android.ext.android.inject

/**
 * Base for the app's dialogs: the style decides the theme and the window size, binding exists
 * between inflateBinding and onDestroyView, and loading/message calls go to the host activity when
 * it is an MvpView (BaseActivity is).
 */
abstract class BaseBindingDialogFragment<VB : ViewBinding>(private val style: DialogStyle) :
    DialogFragment(), MvpView {

    var _binding: VB? = null
    /** The callers read it as non-null: it throws outside the view's lifetime (see withBinding). */
    var binding: VB
        get() = _binding ?: throw IllegalStateException("Binding of ${javaClass.simpleName} used outside its view's lifetime")
        set(value) { _binding = value }
    /** The binding under the name the dialogs' helper classes read. */
    val viewBinding: VB get() = requireBinding()
    val baseActivity: FragmentActivity?
        get() = activity

    val proHelper: ProHelper by inject()
    val subscriptionManager by inject<SubscriptionManager>()
    val dataStoreManager by inject<DataStoreManager>()
    /** Set before onCreateDialog (FinishBookDialog): whether a touch outside closes it; null keeps the default. */
    var dismissOnTouchOutside: Boolean? = null
    /** Set before onCreateDialog (FinishBookDialog); the window's size comes from the style. */
    var dialogSize: Pair<Int, Int>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (style == DialogStyle.FULLSCREEN) {
            setStyle(STYLE_NORMAL, R.style.full_screen_dialog_animation)
        }
    }

    override fun onStart() {
        super.onStart()
        val width = when (style) {
            DialogStyle.FULLSCREEN, DialogStyle.MATCH_WIDTH -> WindowManager.LayoutParams.MATCH_PARENT
            DialogStyle.WRAP, DialogStyle.MATCH_HEIGHT -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        val height = when (style) {
            DialogStyle.FULLSCREEN, DialogStyle.MATCH_HEIGHT -> WindowManager.LayoutParams.MATCH_PARENT
            DialogStyle.WRAP, DialogStyle.MATCH_WIDTH -> WindowManager.LayoutParams.WRAP_CONTENT
        }
        dialog?.window?.setLayout(width, height)
        dismissOnTouchOutside?.let { dialog?.setCanceledOnTouchOutside(it) }
    }

    protected fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View {
        binding = bindingInflater(inflater, container, false)
        lastBinding = binding
        return binding.root
    }

    // The same inflation under the other names the dialogs call it by.
    protected fun createBindingView(
        inflater: LayoutInflater, container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = inflateBinding(inflater, container, bindingInflater)

    protected fun inflateView(
        inflater: LayoutInflater, container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = inflateBinding(inflater, container, bindingInflater)

    protected fun createDialogView(
        inflater: LayoutInflater, container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View = inflateBinding(inflater, container, bindingInflater)

    /** Only between inflateBinding and onDestroyView; throws outside that window. */
    protected fun requireBinding(): VB =
        _binding ?: throw IllegalStateException("Binding of ${javaClass.simpleName} used outside its view's lifetime")

    private var lastBinding: VB? = null
    /** The binding as the view last had it, also after onDestroyView: a save that ends after the dialog closed (RateDialog's) reads its last state. */
    protected fun dialogBinding(): VB = lastBinding ?: requireBinding()

    /** Skips the block when there is no view. */
    fun withBinding(block: VB.() -> Unit) {
        _binding?.let { block(it) }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private var dismissCallback: (() -> Unit)? = null

    /** Runs each time the dialog is dismissed, whether by a button, back or an outside touch. */
    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    /** A dialog (such as the paywall) can be shown over this one only while it is added and its state not saved. */
    fun canShowDialog(): Boolean = isAdded && !isStateSaved

    /** Dismisses even after the host saved its state, and does nothing once detached. */
    fun dismissDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }

    fun hideKeyboard(view: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun showProDialog(requestCode: Int, dialogOrigin: ProDialogOrigin) {
        if (hasInternetConnection()) {
            proHelper.showPaywall(
                PaywallPlacement.Default(requestCode, dialogOrigin, null),
                childFragmentManager,
                requestCode,
            )
        }
    }

    /**
     * Any active network that reports capabilities counts as connected. Offline, the hint goes to
     * a snackbar on [rootView], or through the host activity when there is no view.
     */
    fun hasInternetConnection(rootView: View? = null, showSnackbar: Boolean = true): Boolean {
        (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.apply {
            if (activeNetwork != null && getNetworkCapabilities(activeNetwork) != null) {
                return true
            }
        }
        if (showSnackbar) {
            rootView?.let {
                Snackbar.make(it, it.resources.getText(R.string.turn_on_internet_connection_snackbar), Snackbar.LENGTH_SHORT).show()
            } ?: Handler(Looper.getMainLooper()).post {
                showMessageRes(R.string.turn_on_internet_connection_snackbar)
            }
        }
        return false
    }

    override fun showLoading() {
        (activity as? MvpView)?.showLoading()
    }

    override fun hideLoading() {
        (activity as? MvpView)?.hideLoading()
    }

    override fun showMessageRes(res: Int) {
        (activity as? MvpView)?.showMessageRes(res)
    }

    fun showMessage(res: Int) = showMessageRes(res)

    fun showErrorMessage(res: Int) = showMessageRes(res)

    fun showMessage(message: String) = context?.let { android.widget.Toast.makeText(it, message, android.widget.Toast.LENGTH_SHORT).show() }
}
