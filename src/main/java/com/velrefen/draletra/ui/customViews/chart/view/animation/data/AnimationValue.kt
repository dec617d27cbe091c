/*
 * Mutable integer position and size, each starting at zero.
 */
package com.velrefen.draletra.ui.customViews.chart.view.animation.data

class AnimationValue {
    var x = 0
    var y = 0
    var width = 0
    var height = 0
}
