/*
 * Lists the two ways an infographic can be shared from the share dialog.
 */
package com.velrefen.draletra.ui.infographic

enum class ShareInfographicType {
    NORMAL, INSTAGRAM
}
