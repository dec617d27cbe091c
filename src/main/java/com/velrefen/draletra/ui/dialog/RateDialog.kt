/*
 * Shows a rating dialog in which the close button, the dismiss callback and the like button all
 * save the "show again" preference before dismissing. Only the like button also calls a listener,
 * and the star rating decides which of the two it calls. setListeners must run before the like
 * button is tapped, because both listeners are lateinit and reading one unset throws
 * UninitializedPropertyAccessException. All view setup runs inside one coroutine on
 * lifecycleScope, and the six twinkle views are handed that coroutine's scope.
 */
package com.velrefen.draletra.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.velrefen.draletra.R
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import com.velrefen.draletra.blinkRandomly
import com.velrefen.draletra.databinding.DialogRateBinding
import com.velrefen.draletra.models.user.UserPreferences
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.ceil

class RateDialog: BaseBindingDialogFragment<DialogRateBinding>(DialogStyle.MATCH_WIDTH) {

    /**
     * Called for a full five-star rating, set only through setListeners.
     */
    private lateinit var listener: () -> Unit
    /**
     * Called for any rating that rounds up to less than five stars.
     */
    private lateinit var unlikeListener: () -> Unit

    fun setListeners(listener: () -> Unit,
                     unlikeListener: () -> Unit) {
        this.listener = listener
        this.unlikeListener = unlikeListener
    }

    // Stores whether the rate dialog should be shown again, based on the checkbox
    internal suspend fun saveShowRatePreference() {
        withContext(Dispatchers.Default) {
            // A checked "don't show again" box stores false, so the preference holds whether to
            // show the dialog again.
            val showRate = !dialogBinding().dontShowAgainCheckBox.isChecked
            // use closes this Realm instance once the transaction block returns.
            Realm.getDefaultInstance().use { realm ->
                realm.executeTransaction { _ ->
                    val userPreferences =
                        realm.where(UserPreferences::class.java).findFirst()
                    // If no UserPreferences object is stored yet, the safe call skips the write
                    // and the transaction commits nothing.
                    userPreferences?.showRateDialog = showRate
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? =
        inflateBinding(inflater, container, DialogRateBinding::inflate)

    override fun onStart() {
        super.onStart()

        // Set again each time the dialog starts, so back-press and outside taps can dismiss it.
        isCancelable = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = dialogBinding()
        lifecycleScope.launch {

            binding.tvErrorTitle.text = context?.getString(R.string.rate_dialog_title)

            // Dismissing through this callback saves the preference the same way the close button
            // does.
            setDismissCallback {
                lifecycleScope.launch {
                    saveShowRatePreference()
                    dismiss()
                }
            }

            binding.closeBtn.setOnClickListener {
                lifecycleScope.launch {
                    saveShowRatePreference()
                    dismiss()
                }
            }

            binding.likeBtn.setOnClickListener {
                lifecycleScope.launch {
                    saveShowRatePreference()

                    // Anything below five stars goes to the unlike listener
                    val point = ceil(binding.ratingBar.rating.toDouble())
                        if (point < 5.0 ) {
                            unlikeListener()
                        } else {
                            listener()
                        }
                    // Dismissed only after the preference is saved and the chosen listener has
                    // returned.
                    dismiss()
                }
            }

            // this@launch passes the enclosing coroutine's scope, which lifecycleScope cancels
            // when the lifecycle ends.
            binding.twinkleOne.run { blinkRandomly(this@launch) }
            binding.twinkleTwo.run { blinkRandomly(this@launch) }
            binding.twinkleThree.run { blinkRandomly(this@launch) }
            binding.twinkleFour.run { blinkRandomly(this@launch) }
            binding.twinkleFive.run { blinkRandomly(this@launch) }
            binding.twinkleSix.run { blinkRandomly(this@launch) }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the listeners still have to be set on the returned instance.
         */
        fun newInstance(): RateDialog {
            return RateDialog()
        }
    }
}
