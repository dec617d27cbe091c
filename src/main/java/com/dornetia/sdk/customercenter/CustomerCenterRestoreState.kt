package com.dornetia.sdk.customercenter

/**
 * The state of the most recent purchase restore.
 */
enum class CustomerCenterRestoreState {
    /** No restore has been performed. */
    IDLE,

    /** A restore is currently in flight. */
    RESTORING,

    /** The most recent restore found a purchase. */
    RESTORED,

    /** The most recent restore did not find a purchase. */
    NOT_FOUND,
}
