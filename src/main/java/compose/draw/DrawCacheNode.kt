/*
 * Caches the draw result built through a CacheDrawScope and replays it on every draw until it is
 * invalidated. The scope is linked to this node at construction and reads density, layout
 * direction and size from it. The first draw after an invalidation clears drawScope.b, runs a
 * DrawCacheCallback under ObserverModifierNodeKt.a and fails if no result was stored.
 * invalidateDrawCache resets both the flag and the stored result, and five of the six overridden
 * callbacks call it.
 */
package compose.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BuildDrawCacheParams
import androidx.compose.ui.draw.CacheDrawModifierNode
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.node.DrawModifierNodeKt
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.ObserverModifierNodeKt
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSizeKt
import androidx.compose.ui.unit.LayoutDirection
import feature.flags.DrawCacheCallback
import drawing.CacheDrawBlock
import app.pro.CompatUtils

class DrawCacheNode(
    val drawScope: CacheDrawScope,
    val builder: CacheDrawBlock,
) : Modifier.Node(), CacheDrawModifierNode, ObserverModifierNode,
    BuildDrawCacheParams {

    /**
     * True once drawScope.b holds a result built since the last invalidation.
     */
    var drawn = false

    init {
        // The scope reads density, layout direction and size from this node.
        drawScope.a = this
    }

    override fun M0() {
        invalidateDrawCache()
    }

    override fun f0() {
        invalidateDrawCache()
    }

    override fun n1() {
        invalidateDrawCache()
    }

    override fun o1() {}

    override fun p1() {
        invalidateDrawCache()
    }

    override fun q1() {
        invalidateDrawCache()
    }

    override val density: Density
        get() = DelegatableNodeKt.f(this).w

    override val layoutDirection: LayoutDirection
        get() = DelegatableNodeKt.f(this).x

    override val size: Long
        get() = IntSizeKt.b(DelegatableNodeKt.d(this, 128).c)

    override fun draw(scope: LayoutNodeDrawScope) {
        // Build the draw result once while observing reads; it is reused until invalidated.
        if (!drawn) {
            // Clearing first lets the null check below tell whether this build stored a result,
            // not an earlier one.
            drawScope.b = null
            ObserverModifierNodeKt.a(
                this, DrawCacheCallback(13, this, drawScope)
            )
            if (drawScope.b == null) {
                throw CompatUtils.fail("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        // The stored result's a is called as a draw lambda with the current scope.
        val drawResult = drawScope.b!!
        (drawResult.a as (LayoutNodeDrawScope) -> Unit).invoke(
            scope
        )
    }

    override fun invalidateDrawCache() {
        drawn = false
        drawScope.b = null
        DrawModifierNodeKt.a(
            this
        )
    }
}
