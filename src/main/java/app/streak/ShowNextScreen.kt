/*
 * Calls d() on the dialog's controller. It then runs EmitNextScreenLambda as a coroutine in the
 * view model's scope on its dispatcher, so the work is tied to the view model's lifetime rather
 * than the dialog's.
 */
package app.streak

import androidx.lifecycle.viewModelScope
import com.velrefen.draletra.controller
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.EmitNextScreenLambda
import com.velrefen.draletra.ui.endSessionNewFlow.fenleTra.FenleTraDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun showNextScreen(dialog: FenleTraDialog) {
    dialog.controller().d()
    val model = dialog.getViewModel()
    // the lambda object itself is the coroutine body
    model.viewModelScope.launch(
        model.dispatcher,
        block = EmitNextScreenLambda(model, null) as suspend CoroutineScope.() -> Unit,
    )
}
