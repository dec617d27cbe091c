/*
 * Base for dialog fragments whose subclass supplies the view binding and whether the dialog can be
 * cancelled. onCreateView stores the inflated binding. onStart, once the dialog window exists,
 * makes the dialog full width with content height over a transparent background, then applies the
 * subclass's cancel choice.
 */
package com.velrefen.draletra.base.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

abstract class AlertDialogFragment<VB : ViewBinding> : DialogFragment() {

    lateinit var binding: VB

    abstract fun inflateBinding(layoutInflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean): VB
    abstract fun shouldBeCancelable(): Boolean

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the dialog attaches the returned root itself.
        // binding is never cleared, so it stays set for the fragment's whole life.
        binding = inflateBinding(layoutInflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
                setDecorFitsSystemWindows(true)
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            setBackgroundDrawableResource(android.R.color.transparent)
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // shouldBeCancelable is read again on every start, so a subclass may change its answer
        // between starts.
        isCancelable = shouldBeCancelable()
    }
}
