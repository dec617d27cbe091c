package maingrid

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import lambdas.SuspendBlockLambda

/**
 * Runs the fragment's block while its view lifecycle is at least STARTED.
 */
suspend fun GridLifecycleLambda(fragment: MainGridFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, SuspendBlockLambda(fragment, null, 12))
