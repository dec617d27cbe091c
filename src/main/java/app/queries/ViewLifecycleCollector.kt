package app.queries

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.SuspendTaskLambda
import com.velrefen.draletra.ui.register.RegisterFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// Runs the fragment's collecting block each time its view lifecycle reaches STARTED
suspend fun RegisterFragment.ViewLifecycleCollector() {
    // This uses the view lifecycle, so collection stops when the view is destroyed and restarts
    // with the next one.
    val lifecycle = viewLifecycleOwner.lifecycle
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED, SuspendTaskLambda(this, null, 3) as suspend CoroutineScope.() -> Unit)
}

/** The form the fragment launches it in: the block that runs [ViewLifecycleCollector] on [fragment]. */
fun ViewLifecycleCollector(fragment: RegisterFragment, completion: Continuation<*>?): suspend CoroutineScope.() -> Unit = { fragment.ViewLifecycleCollector() }
