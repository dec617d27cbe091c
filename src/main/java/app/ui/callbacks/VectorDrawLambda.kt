package app.ui.callbacks

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.VectorComponent

/**
 * Draws the vector's root group into the scope, transformed by the component's
 * viewport values, restoring the canvas and size afterwards.
 */
class VectorDrawLambda(val component: VectorComponent) :
    (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val drawScope = p1 as DrawScope
        val root = component.b_3
        val viewportWidth = component.k
        val viewportHeight = component.l
        val drawTransform = drawScope.S0()
        val drawContext = drawTransform.d()
        // The canvas is saved before the try, so the restore in finally always pairs with it.
        drawTransform.a().j()

        try {
            drawTransform.a.d(viewportWidth, viewportHeight, 0L)
            root.a(drawScope)
        } finally {
            drawTransform.a().g()
            drawTransform.h(drawContext)
        }

        return Unit
    }
}
