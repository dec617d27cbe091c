/*
 * Names four status values: featured, active, upcoming and ended.
 */
package com.velrefen.draletra.models.calrenix

enum class CalrenixStatus {
    FEATURED,
    ACTIVE,
    UPCOMING,
    ENDED
}
