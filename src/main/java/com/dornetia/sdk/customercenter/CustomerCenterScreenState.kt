package com.dornetia.sdk.customercenter

/**
 * Which top-level screen the Customer Center is currently showing.
 */
enum class CustomerCenterScreenState {
    /**
     * Has no CustomerCenterScreenType counterpart, so no screen analytics are emitted for it.
     */
    LOADING,

    MANAGEMENT,

    NO_PURCHASES,
}
