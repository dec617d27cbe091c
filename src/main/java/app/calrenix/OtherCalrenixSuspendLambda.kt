package app.calrenix

// Left out of the build (README): the first commit's showSlider of CalrenixSuspendLambda, which nothing
// calls, written against another version of LongProDialogFragment (a slide pager with a dots indicator in
// its binding, selectPage, a lazy booksLimitUseCase), SliderAdapter.positionJ and the dots-indicator
// library's ViewPagerAttacher (5.x; the build has 4.2) that this version has none of.

import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.attacher.ViewPagerAttacher
import com.velrefen.draletra.helpers.SliderAdapter
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import java.util.ArrayList
import kotlinx.coroutines.delay

class OtherCalrenixSuspendLambda() {
    suspend fun showSlider(
        fragment: LongProDialogFragment,
        slideViewPager: ViewPager
    ) {
        val booksLimit = fragment.booksLimitUseCase.value.checkBooksLimit().hasBooksLimit
        val fm = fragment.childFragmentManager
        // A missing or non-ArrayList BOOKS_COVERS argument gives null covers instead of throwing.
        val args = fragment.arguments?.getSerializable("BOOKS_COVERS") as? ArrayList<String>
        // Seven slides when a books limit applies, six otherwise.
        val model = SliderAdapter(fm, args, if (booksLimit) 7 else 6)
        slideViewPager.adapter = model
        val springDotsIndicator: WormDotsIndicator = fragment.binding!!.e
        val attacher = ViewPagerAttacher()
        attacher.d(springDotsIndicator, slideViewPager)
        // After 200 ms the pager jumps to the PAGE argument (default 0). After 1.5 s more, the
        // adapter's positionJ page is selected.
        delay(200)
        slideViewPager.currentItem = fragment.arguments?.getInt("PAGE", 0) ?: 0
        delay(1500)
        fragment.selectPage(model.positionJ)
    }
}
