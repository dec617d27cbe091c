/*
 * Holds a Customer Center session and is notified as sessions attach or end.
 */
package com.dornetia.sdk.customercenter

/**
 * Hosts a Customer Center session.
 */
interface CustomerCenterSessionHost {
    fun sessionAttached(attached: CustomerCenterManager.Session) {
        // An override that omits this line leaves the flag unset.
        attached.didAttach = true
    }

    fun sessionEnded(ended: CustomerCenterManager.Session)

    val session: CustomerCenterManager.Session?
}
