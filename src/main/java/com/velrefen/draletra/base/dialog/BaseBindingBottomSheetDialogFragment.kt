/*
 * Base for bottom sheet dialogs whose view binding exists from createBindingView until
 * onDestroyView. It is reached through binding, which throws outside that span. Loading and
 * message calls go to the host activity when onAttach found it to be an MvpView, and do nothing
 * otherwise. On each start the sheet is forced fully expanded and its window's system bars are
 * styled.
 */
package com.velrefen.draletra.base.dialog

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.twodoor.draletra.R
import com.velrefen.draletra.base.MvpView
import com.velrefen.draletra.helpers.connection.NetworkConnectionManager
import com.velrefen.draletra.helpers.theme.applySystemBarAppearance
import com.velrefen.draletra.ui.pro.helpers.ProHelper
import org.koin.android.ext.android.inject

abstract class BaseBindingBottomSheetDialogFragment<VB : ViewBinding> : BottomSheetDialogFragment(), MvpView {

    var _binding: VB? = null
    /** The callers read it as non-null: it throws outside the view's lifetime (see withBinding). */
    var binding: VB
        get() = _binding ?: throw IllegalStateException("Binding of ${javaClass.simpleName} used outside its view's lifetime")
        set(value) { _binding = value }
    /**
     * Set only in onAttach and never cleared; it stays null when the host is not an MvpView, which
     * makes the forwarding methods below do nothing.
     */
    var baseActivity: MvpView? = null
    private val proHelper by inject<ProHelper>()
    private val networkConnectionManager by inject<NetworkConnectionManager>()

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is MvpView) {
            baseActivity = context
        }
    }

    // Loading and messages are shown by the host activity.
    override fun showLoading() {
        baseActivity?.showLoading()
    }

    override fun hideLoading() {
        baseActivity?.hideLoading()
    }

    override fun showMessageRes(res: Int) {
        baseActivity?.showMessageRes(res)
    }

    protected fun createBindingView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    ): View {
        // attachToRoot is false because the dialog places the returned root itself.
        binding = bindingInflater(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment stops holding the old view tree; from here on
        // binding throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()

        (dialog as? BottomSheetDialog)?.apply {
            // The expanded state makes the sheet open at full height instead of a collapsed peek.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            window?.apply {
                // The navigation bar colour is set only below API level 35; from 35 on it is left
                // alone.
                if (Build.VERSION.SDK_INT < 35) {
                    @Suppress("DEPRECATION")
                    navigationBarColor = requireContext().getColor(R.color.bottom_sheet_dialog)
                }
                applySystemBarAppearance(this, null)
            }
        }
    }
}
