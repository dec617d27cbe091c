package app.selneza

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import app.draletra.tasks2.TaskSuspendLambda
import app.callbacks.MultiClickListener
import app.quotes.MultiActionClickListener
import textutils.isBlankText
import com.velrefen.draletra.models.book.BookModel
import com.velrefen.draletra.ui.endSessionNewFlow.review.BookReviewDialog
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0 sets up the calrenix page, any other kind submits the book review dialog
class CalrenixOrReviewHandler private constructor(
    val kind: Int,
    val fragment: Fragment,
    val flag: Boolean,
    val payload: Any
) : (Any) -> Unit {

    /**
     * Review-dialog form: kind 1, with the book model as payload.
     */
    constructor(dialog: BookReviewDialog, bookModel: BookModel, flag: Boolean) :
        this(1, dialog, flag, bookModel)

    /**
     * Calrenix-page form: kind 0, with the more-info text as payload.
     */
    constructor(fragment: CalrenixPageFragment, flag: Boolean, info: String) :
        this(0, fragment, flag, info)

    override fun invoke(it: Any) {
        when (kind) {
            0 -> {
                val fragment = this.fragment as CalrenixPageFragment
                val info = payload as String

                // This throws if the fragment's view binding has already been cleared.
                val binding = fragment.binding
                val moreInfo = binding.calrenixMoreInfo
                if (fragment.binding != null) {
                    val btn = fragment.binding.calrenixRegisterBtn
                    // The register button is shown only while the calrenix has not ended and the
                    // user is not registered. Otherwise its visibility is left as it was.
                    if (fragment.calrenixModel.status != "ENDED") {
                        if (!fragment.calrenixModel.registered) {
                            btn.visibility = View.VISIBLE
                            btn.setOnClickListener(CalrenixRegisterClickListener(fragment, 0))
                        }
                    }
                }
                if (flag) {
                    // A fresh ref is created on each call and shared with the more-info listener,
                    // so that listener keeps its own visibility state across clicks.
                    val costumeVisible = Ref.BooleanRef()
                    moreInfo.visibility = View.VISIBLE

                    moreInfo.setOnClickListener(MultiClickListener(binding, info, costumeVisible, fragment, 4))

                    if (fragment.binding != null) {
                        val reportBtn = fragment.binding.sendReportBtn
                        // The report button is shown only once the calrenix status is "ENDED",
                        // but its listener is attached in every case.
                        if (fragment.calrenixModel.calrenixStatus == "ENDED") {
                            reportBtn.visibility = View.VISIBLE
                        }

                        reportBtn.setOnClickListener(
                            MultiActionClickListener(
                                11,
                                fragment,
                                reportBtn
                            )
                        )
                    }
                }
            }
            else -> {
                val fragment = this.fragment as BookReviewDialog
                val bookModel = payload as BookModel
                // The review task runs only when the typed review is blank.
                if (fragment.binding.bookReviewInput.text.isBlankText()) {
                    val model = fragment.viewModel
                    model.viewModelScope.launch(
                        model.dispatcher,
                        block = TaskSuspendLambda(bookModel, model, null, 8) as suspend CoroutineScope.() -> Unit
                    )
                }
                // The dialog is dismissed whether or not a task was launched. The launch does not
                // wait for the task to finish.
                fragment.viewModel.dismiss(flag)
            }
        }
    }
}
