/*
 * Enumerates refund request outcomes, each mapped to a fixed analytics string.
 */
package com.dornetia.sdk.customercenter

/**
 * Status of a refund request.
 */
enum class CustomerCenterRefundStatus {
    SUCCESS,

    USER_CANCELLED,

    ERROR,
    ;

    /**
     * Exhaustive when: a new constant needs its own string here.
     */
    internal val analyticsName: String
        get() =
            when (this) {
                SUCCESS -> "success"
                USER_CANCELLED -> "user_cancelled"
                ERROR -> "error"
            }
}
