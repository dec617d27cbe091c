/*
 * Wraps applyCarouselTranslation as a function object, usable wherever a
 * (MainCarouselFragmentBinding) -> Unit is expected.
 */
package app.collectors

import com.velrefen.draletra.databinding.MainCarouselFragmentBinding
import com.velrefen.draletra.ui.main.carousel.applyCarouselTranslation

public object CarouselMotionBinder : (MainCarouselFragmentBinding) -> Unit {
    public override fun invoke(binding: MainCarouselFragmentBinding): Unit =
            binding.applyCarouselTranslation()
}
