/*
 * Semantics block that leaves the receiver untouched and sets no properties.
 */
package app.layout

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

object NoOpSemanticsBlock : (SemanticsPropertyReceiver) -> Unit {

    override fun invoke(node: SemanticsPropertyReceiver) {}
}
