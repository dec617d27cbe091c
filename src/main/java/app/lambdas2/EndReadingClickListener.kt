/*
 * Turns a click in the end-reading dialog into a saved session or an error toast. In closeOnly
 * mode it saves zero pages and dismisses at once. Otherwise it reads pageInput as a page number or
 * a percentage, converts it to a page count, and applies the sign from the shared negative ref. It
 * then checks the result against startPage. A valid value is sent to dialog.dialogEvents as the
 * pages read since startPage. An invalid or empty value stops the submit button's loading state
 * and shows a toast.
 */
package app.lambdas2

import android.view.View
import android.widget.Toast
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogEndReadingBinding
import com.velrefen.draletra.ui.reading.EndReadingDialogFragment
import com.velrefen.draletra.ui.reading.events.EndReadingSessionUserEvents
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class EndReadingClickListener(
    val closeOnly: Boolean,
    val dialog: EndReadingDialogFragment,
    val binding: DialogEndReadingBinding,
    val usePercent: Boolean,
    val totalPages: Int,
    val negative: Ref.BooleanRef,
    val startPage: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (closeOnly) {
            // The zero-page save event is sent before dismiss, while the dialog's callback is
            // still reachable.
            dialog.dialogEvents?.invoke(EndReadingSessionUserEvents.SaveSession(0))
            dialog.dismiss()
        } else {
            val pNumber = binding.pageInput.text?.toString()?.trim()
            if (!pNumber.isNullOrEmpty()) {
                // Non-numeric text such as "12a" gives null here and takes the invalid-input
                // branch.
                val pageNumber = pNumber.toIntOrNull()
                if (pageNumber != null) {
                    // In percent mode the percentage is scaled to pages with integer division. For
                    // example, 40% of 250 pages is 40*250/100 = 100, and 33% of 10 pages truncates
                    // to 3.
                    val totalRead =
                        if (usePercent)
                            (pageNumber * totalPages) / 100
                        else
                            pageNumber
                    // The sign comes from the shared ref, read on each click: its element is kept
                    // when true and negated when false.
                    val totalReadFinal = if (negative.element) totalRead else -totalRead

                    // A value equal to startPage is also rejected, so the reader must move
                    // strictly past the start.
                    if (totalReadFinal <= startPage) {
                        if (usePercent) {
                            dialog.showToastMessage(
                                R.string.perc_low,
                                ((startPage.toDouble() /    totalPages) * 100).roundToInt()
                            )
                        } else {
                            dialog.showToastMessage(
                                R.string.page_low,
                                startPage
                            )
                        }
                    } else {
                        // Pages read are capped at the book's end. With totalPages 250 and
                        // startPage 100, an entry of 300 saves 150, while an entry of 180 saves
                        // 80.
                        dialog.dialogEvents?.invoke(
                            EndReadingSessionUserEvents.SaveSession(
                                if (totalReadFinal>totalPages)
                                    totalPages - startPage else
                                    totalReadFinal - startPage
                            )
                        )
                        // The keyboard is hidden before dismiss, while the input view is still
                        // attached.
                        dialog.hideKeyboard(binding.pageInput)
                        dialog.dismiss()
                    }
                } else {
                    // Stopping the loading state lets the user correct the input and submit again.
                    dialog.viewBinding.submitBtn.stopLoading()
                    // A detached fragment has no context, so no toast is shown in that case.
                    dialog.context?.let {
                        Toast.makeText(
                            it,
                            it.getString(R.string.invalid_page_input),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            } else {
                // The prompt matches the mode, asking for progress in percent mode and for a page
                // otherwise.
                val input = if (usePercent) R.string.enter_progress else R.string.enter_pager
                dialog.viewBinding.submitBtn.stopLoading()
                dialog.context?.let {
                    Toast.makeText(
                        it,
                        it.getString(input),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

}
