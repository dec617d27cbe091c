package pageactions

import androidx.core.view.isVisible
import com.twodoor.draletra.R
import com.velrefen.draletra.ui.calrenix.page.CalrenixPageFragment

// The calrenix page fragment's actions, picked by kind. Kind 1 observes the view model's reward:
// once the user is registered the page shows it. The other kinds' callers are another version's
// (OtherCalrenixPageFragment, OtherCalrenixPageWebViewClient) and do nothing here.
class ReadathonPageAction(
    val fragment: CalrenixPageFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            1 -> fragment.binding?.let {
                it.calrenixStatusTv.text = fragment.context?.getString(R.string.user_registered)
                it.calrenixRegisterBtn.isVisible = false
            }
        }
    }
}
