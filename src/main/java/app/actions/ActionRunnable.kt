package app.actions

import com.velrefen.draletra.databinding.YearlyWrapUpSharableViewBinding

/**
 * The delayed step of the shareable wrap-up card ([kind] 22): hands the laid-out card's main
 * container to [callback], which shares it.
 */
class ActionRunnable(val kind: Int, val callback: Any?, val binding: Any?) : Runnable {
    override fun run() {
        (callback as (Any?) -> Any?).invoke((binding as YearlyWrapUpSharableViewBinding).mainContainer)
    }
}
