/*
 * A crop is four corner points held as fractions of the image, 0 to 1 on each axis. withPoint
 * moves one corner and clamps it into that range. toFloatArray flattens the corners in order as
 * x0, y0, x1, y1 and so on. isValidQuad accepts only four finite, in-range points that form a
 * strictly convex quad wound one way with positive area. create supplies either the full frame or
 * a narrow centred strip.
 */
package com.velrefen.draletra.book_spine.domain

data class SpineCrop(
    val points: List<SpinePoint>,
) {
    /**
     * An index outside 0 until points.size matches no element, so the returned crop equals the
     * original.
     */
    fun withPoint(x: Float, y: Float, index: Int): SpineCrop =
        copy(
            points = points.mapIndexed { pointIndex, point ->
                if (pointIndex == index) {
                    SpinePoint(x.coerceIn(0f, 1f), y.coerceIn(0f, 1f))
                } else {
                    point
                }
            },
        )

    fun toFloatArray(): FloatArray =
        points.flatMap { listOf(it.x, it.y) }.toFloatArray()

    fun isValidQuad(): Boolean {
        if (points.size != 4) return false
        if (points.any {
                !it.x.isFinite() ||
                    !it.y.isFinite() ||
                    it.x !in 0f..1f ||
                    it.y !in 0f..1f
            }
        ) {
            return false
        }
        // Every corner must turn the same way, so the quad is convex.
        val crossProducts = points.indices.map { index ->
            val previous = points[index]
            val current = points[(index + 1) % 4]
            val next = points[(index + 2) % 4]
            val firstEdgeX = current.x - previous.x
            val firstEdgeY = current.y - previous.y
            val secondEdgeX = next.x - current.x
            val secondEdgeY = next.y - current.y
            firstEdgeX * secondEdgeY - firstEdgeY * secondEdgeX
        }
        // With y pointing down, the full-frame order gives +1 at each corner, for example
        // (0,0)→(1,0)→(1,1) gives 1*1 - 0*0 = 1. Reversed order gives -1 and is rejected, and so
        // are near-straight corners below the tolerance.
        if (crossProducts.any { it <= 1e-5f }) return false
        val signedArea = points.indices.fold(0.0) { total, index ->
            val current = points[index]
            val next = points[(index + 1) % 4]
            total + (current.x * next.y - next.x * current.y).toDouble()
        } / 2.0
        // The shoelace sum for the full frame is 0 + 1 + 1 + 0 = 2, which halves to an area of 1.
        // Degenerate quads fall under the 1e-4 floor.
        return signedArea.toFloat() > 1e-4f
    }

    companion object {
        fun create(fullFrame: Boolean): SpineCrop =
            if (fullFrame) {
                SpineCrop(
                    listOf(
                        SpinePoint(0f, 0f),
                        SpinePoint(1f, 0f),
                        SpinePoint(1f, 1f),
                        SpinePoint(0f, 1f),
                    ),
                )
            } else {
                // The default strip is 0.3 wide and 0.88 tall, centred on both axes, matching a
                // spine's tall, narrow shape.
                SpineCrop(
                    listOf(
                        SpinePoint(0.35f, 0.06f),
                        SpinePoint(0.65f, 0.06f),
                        SpinePoint(0.65f, 0.94f),
                        SpinePoint(0.35f, 0.94f),
                    ),
                )
            }
    }
}
