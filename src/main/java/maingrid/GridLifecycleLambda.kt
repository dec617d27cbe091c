package maingrid

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.velrefen.draletra.ui.main.grid.MainGridFragment
import kotlinx.coroutines.launch

/**
 * Runs the fragment's block while its view lifecycle is at least STARTED.
 */
suspend fun GridLifecycleLambda(fragment: MainGridFragment) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Both import collectors run side by side and are cancelled with this block.
    launch { ImportFlowCollectorLambda(0, fragment) }
    launch { ImportFlowCollectorLambda(1, fragment) }
}
