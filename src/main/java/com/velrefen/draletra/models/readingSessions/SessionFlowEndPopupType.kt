/*
 * Two-valued choice between showing no popup or an ad popup.
 */
package com.velrefen.draletra.models.readingSessions

enum class SessionFlowEndPopupType {
    NONE,
    AD
}
