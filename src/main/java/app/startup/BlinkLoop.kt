package app.startup

import android.widget.ImageView
import com.velrefen.draletra.fadeImage
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** Waits a random moment, then fades the image out and in until it leaves the window. */
class BlinkLoop(
    val view: ImageView,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        val delayMs = Random.nextLong(0L, 400L)
        // Chosen once, between 1000 and 1699 ms. The 0–399 ms start delay staggers several images.
        val fadeDurationMs = 1000L + Random.nextInt(700)
        delay(delayMs)
        while (true) {
            if (!view.isAttachedToWindow) break
            fadeImage(view, 1.0f, 0.0f, fadeDurationMs)
            fadeImage(view, 0.0f, 1.0f, fadeDurationMs)
        }
        return Unit
    }
}
