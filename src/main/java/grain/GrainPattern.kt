package grain

import android.graphics.Path

/**
 * Wood-grain strokes for one exact surface size; ShelfSurfacePainter caches one for the wall and one
 * for the plank and rebuilds it when the size changes.
 */
class GrainPattern(val width: Float, val height: Float, val paths: List<Path>)
