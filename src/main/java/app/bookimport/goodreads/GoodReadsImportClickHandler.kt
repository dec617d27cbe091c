/*
 * Chooses its action by clickType. Setup with type 0 registers a handler of this same class with
 * type 1 on the login text, so setup has to run before login clicks can reach the launch branch.
 */
package app.bookimport.goodreads

import androidx.lifecycle.viewModelScope
import app.lambdas2.DispatchLambda
import addbook.CallbackObserver
import com.twodoor.draletra.R
import com.velrefen.draletra.databinding.DialogGoodReadsImportBinding
import com.velrefen.draletra.setClickAction
import com.velrefen.draletra.ui.booksImport.goodReads.presentation.GoodReadsImportDialog
import goodreads.importcoroutines.goodreadsLoginCoroutine
import kotlinx.coroutines.launch

/**
 * Callbacks for GoodReadsImportDialog: view setup (type 0), login click (type 1)
 * and error display (any other type).
 */
class GoodReadsImportClickHandler(
    val dialog: GoodReadsImportDialog,
    val clickType: Int
) : Function1<Any, Unit> {
    override fun invoke(event: Any) {
        when (clickType) {
            0 -> {
                val binding = dialog.viewBinding
                binding.importBtn.run {
                    text = dialog.getString(R.string.import_books)
                    setOnButtonClickListener(GoodReadsImportViewClickListener(dialog, 0))
                }
                setClickAction(GoodReadsImportClickHandler(dialog, 1), binding.loginTv)
                binding.closeView.setOnClickListener(GoodReadsImportViewClickListener(dialog, 1))

                var disconnected = dialog.viewBinding
                var binding3 = dialog.viewModel
                var db = binding3.state
                var view = dialog.viewLifecycleOwner
                var lambda: DispatchLambda =
                    DispatchLambda(18, dialog, disconnected)
                // The observer is tied to the view lifecycle owner, so it stops receiving state
                // when the dialog's view is destroyed, and each run of this branch registers one
                // more observer.
                db.observe(view, CallbackObserver(1, lambda))
            }
            1 -> {
                val value = dialog.viewModel
                // The login runs in viewModelScope on the model's dispatcher, so it is cancelled
                // when the view model is cleared, not when the dialog closes.
                value.viewModelScope.launch(value.dispatcher) { value.goodreadsLoginCoroutine() }
            }
            else -> {
                // Any event that is not a Throwable makes this cast throw ClassCastException.
                val error = event as Throwable
                var lambda: DispatchLambda =
                    DispatchLambda(17, dialog, error)
                // When the binding is null, the lambda never runs and the error is not passed on.
                dialog.viewBinding?.let { lambda(it) }
            }
        }
    }
}
