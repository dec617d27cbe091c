package unnamed

// Left out of the build (README): the first commit's helpers of CommonHelpers.kt that call library internals
// (RevenueCat's HTTPClient.AttemptOutcome and RCHTTPStatusCodes, Media3 Renderer.b, RecyclerView.C, Compose's
// key-resolver a) and ai.HttpOutcome, found nowhere in the tree; nothing in this version calls them.

import ai.HttpOutcome
import androidx.compose.ui.input.key.a
import androidx.media3.exoplayer.Renderer
import androidx.recyclerview.widget.RecyclerView
import com.revenuecat.purchases.common.HTTPClient.AttemptOutcome.Completed
import com.revenuecat.purchases.common.HTTPClient.AttemptOutcome.Failed
import com.revenuecat.purchases.common.networking.RCHTTPStatusCodes
import kotlin.NoWhenBranchMatchedException

fun isRetryableOutcome(outcome: HttpOutcome): Boolean {
    // A Failed outcome is always retryable. A Completed one counts only when its result is
    // non-null and passes the status check. Any other type throws.
    if (outcome !is Failed) {
        if (outcome !is Completed) {
            throw NoWhenBranchMatchedException()
        }
        val result = outcome.a
        if (result == null || !RCHTTPStatusCodes.a(result.a)) {
            return false
        }
    }
    return true
}

fun durationToProgressUs(renderer: Renderer): Long {
    // Returns 1,000,000 µs when state is 1 and either check holds, otherwise 10,000 µs.
    if (renderer.state == 1 && (renderer.isReady || renderer.b())) {
        return 1000000L
    }
    return 10000L
}

fun appendRecyclerViewLabel(view: RecyclerView, builder: StringBuilder): String {
    builder.append(view.C())
    return builder.toString()
}

fun resolveKeys(first: Int, second: Int, third: Int, fourth: Int, fifth: Int) {
    a(first)
    a(second)
    a(third)
    a(fourth)
    a(fifth)
}
