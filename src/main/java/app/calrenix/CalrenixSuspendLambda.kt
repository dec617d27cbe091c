package app.calrenix

import android.content.Context
import android.graphics.Bitmap
import androidx.viewpager.widget.ViewPager
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator
import com.tbuonomo.viewpagerdotsindicator.attacher.ViewPagerAttacher
import com.velrefen.draletra.helpers.SliderAdapter
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.pro.LongProDialogFragment
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddCalrenixViewModel
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.UUID
import kotlinx.coroutines.delay

class CalrenixSuspendLambda() {
    /**
     * Saves the image only while the context is alive. localImageName is set and the calrenix
     * stored either way.
     */
    suspend fun addCalrenix(
        viewModel: AddCalrenixViewModel,
        weakContext: WeakReference<Bitmap?>,
        calrenixModel: CalrenixModel,
        isFamilyLink: Boolean
    ) {
        val calrenixName = calrenixModel.calrenixName
        // Example: "My Run!" becomes "My_Run_", then "My_Run__" plus the 32 hex digits of the
        // UUID, then ".jpg". A null name yields only the extension.
        val imageFileName =
            if (calrenixName != null) {
                val sanitizedCalrenixName =
                    calrenixName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
                        .take(50) // Limit to 50 characters
                val uuid = UUID.randomUUID().toString().replace("-", "").take(50)
                "${sanitizedCalrenixName}_$uuid" // Add a unique identifier to the file name
            } else {
                ""
            }
        val finalFileName = "$imageFileName.jpg" // Add the .jpg extension
        if (weakContext.get() != null) {
            saveCalrenixImage(
                viewModel.saveLocalImageUseCase,
                viewModel.application,
                weakContext,
                finalFileName,
                calrenixModel
            )
        }
        calrenixModel.localImageName = finalFileName
        viewModel.repository.addCalrenix(calrenixModel, isFamilyLink)
    }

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
