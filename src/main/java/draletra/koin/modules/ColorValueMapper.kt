package draletra.koin.modules

import androidx.compose.ui.graphics.Color

object ColorValueMapper : (Any?) -> Color {
    // An Int value holds ARGB bits, which go into the upper half of the color value
    override fun invoke(value: Any?): Color =
        if (value == false) {
            Color(Color.f)
        } else {
            // Sign extension is shifted out: 0xFF000000 becomes 0xFF00000000000000. Null or a
            // non-Int value throws.
            Color((value as Int).toLong() shl 32)
        }
}
