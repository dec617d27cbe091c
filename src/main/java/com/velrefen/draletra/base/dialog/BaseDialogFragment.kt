/*
 * Base dialog fragment whose screen style, fixed at construction, picks the theme in onCreate and
 * the window size in onStart. In onAttach it keeps the host context when that context implements
 * MvpView, and then forwards loading and message calls to it. Subclasses build their views in
 * initViews, which runs from onViewCreated. It also checks connectivity and reports a missing
 * network through a snackbar or toast.
 */
package com.velrefen.draletra.base.dialog

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import com.velrefen.draletra.R
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.android.ext.android.inject

abstract class BaseDialogFragment(private val screenStyle: ScreenStyle = ScreenStyle.FULL_SCREEN) : DialogFragment(), MvpView {

    /**
     * Stays null when the host does not implement MvpView, so the forwarding methods then do
     * nothing.
     */
    private var activity: MvpView? = null
    private val proHelper: Lazy<ProHelper> = inject()

	override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
            dialog?.window?.attributes?.windowAnimations = R.style.dialog_animation_fade
    }
		
		override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MvpView) {
            activity = context
        }
    }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		when (screenStyle) {
			ScreenStyle.FIT -> setStyle(STYLE_NORMAL, R.style.bottom_sheet_dialog_animation)
			ScreenStyle.FULL_SCREEN -> setStyle(STYLE_NORMAL, R.style.full_screen_dialog_animation)
			// TUTORIAL skips setStyle and keeps the default dialog theme.
			ScreenStyle.TUTORIAL -> { }
		}
	}

	override fun onStart() {
		super.onStart()
		// Only FULL_SCREEN stretches the window to match the parent; FIT and TUTORIAL keep the
		// size their theme gives.
		if (screenStyle == ScreenStyle.FULL_SCREEN) {
			dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		initViews(view)
	}

	override fun show(manager: FragmentManager, tag: String?) {
		// If the transaction throws IllegalStateException, the exception is dropped and the dialog
		// is not added.
		try {
			val transaction = manager.beginTransaction()
			transaction.add(this, tag)
			transaction.commit()
		} catch (e: IllegalStateException) {}
	}

	override fun showLoading() {
		activity?.showLoading()
	}

	override fun hideLoading() {
		activity?.hideLoading()
	}

    /**
     * Counts the network as available when there is an active network and its capabilities can be
     * read; no specific capability is tested. With showMessage false it only returns the result.
     * Otherwise a non-null view gets a snackbar and a null view gets a toast.
     */
    fun isInternetAvailable(view: View? = null, showMessage: Boolean = true): Boolean {
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetwork
        val capabilities = activeNetwork?.let { connectivityManager?.getNetworkCapabilities(it) }
        val isAvailable = activeNetwork != null && capabilities != null
        if (!isAvailable && showMessage) {
            if (view != null) {
                showSnackbar(view, R.string.no_internet_message_short)
            } else {
                // Posting to the main looper lets the toast be shown even when this is called from
                // another thread.
                Handler(Looper.getMainLooper()).post { showNoInternetToast(this) }
            }
        }
        return isAvailable
    }

    private fun showNoInternetToast(fragment: BaseDialogFragment) {
        Toast.makeText(fragment.context, R.string.no_internet_message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Returns null and shows nothing when the view is null.
     */
    protected fun showSnackbar(view: View?, res: Int): Unit? {
        return view?.let { Snackbar.make(it, res, Snackbar.LENGTH_SHORT).show() }
    }

	override fun showMessageRes(res: Int) {
		activity?.showMessageRes(res)
	}

    protected abstract fun initViews(view: View)

    enum class ScreenStyle {
        FULL_SCREEN,
        TUTORIAL,
        FIT
    }

}
