/*
 * Appends one paragraph's selection outline to a shared AndroidPath. Each call checks the offsets,
 * asks the paragraph's layout for the selection path, and shifts it by the top padding and by the
 * paragraph's vertical position before adding it to targetPath. As a Function1 over ParagraphInfo,
 * it can be run once per paragraph so the outlines build up in targetPath.
 */
package draletra.koin.modules

import android.graphics.Matrix
import android.graphics.Path
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.text.AndroidParagraph
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.internal.InlineClassHelperKt

class ParagraphSelectionPath(
    val targetPath: AndroidPath,
    val startOffset: Int,
    val endOffset: Int,
) : Function1<ParagraphInfo, Unit> {
    override fun invoke(paragraphInfo: ParagraphInfo) {
        val paragraph: AndroidParagraph = paragraphInfo.a
        val start = paragraphInfo.b(startOffset)
        val end = paragraphInfo.b(endOffset)
        val text: CharSequence = paragraph.e
        // For a text of length 10, start 0 with end 10 passes, while end 11, or start 4 with end
        // 3, leads to the call below.
        if (start < 0 || start > end || end > text.length) {
            InlineClassHelperKt.a("start($start) or end($end) is out of range [0..${text.length}], or start > end!")
        }

        val selectionPath = Path()
        val layout: TextLayout = paragraph.d
        layout.e.getSelectionPath(start, end, selectionPath)
        val topPadding = layout.g
        if (topPadding != 0 && !selectionPath.isEmpty) {
            selectionPath.offset(0f, topPadding.toFloat())
        }

        // Move the paragraph's selection down to the paragraph's top within the whole text
        val composePath = AndroidPath(selectionPath)
        val existingMatrix = composePath.d
        if (existingMatrix == null) {
            composePath.d = Matrix()
        } else {
            // An existing matrix on composePath is reset, so only the translation by f set next
            // applies.
            existingMatrix.reset()
        }
        composePath.d!!.setTranslate(0f, paragraphInfo.f)
        selectionPath.transform(composePath.d!!)

        targetPath.a.addPath(selectionPath, 0f, 0f)
    }
}
