/*
 * Pairs each event constant with a fixed lowercase string name. Callers read that name back
 * through getEventName. The string need not match the constant, for example
 * GOOGLE_SERVICES_RESPONSE yields gs_response.
 */
package com.velrefen.draletra.base

enum class FirebaseAnalyticsCustomEvents(private val eventName: String) {

    BILLING_SDK_INITIALIZE_ISSUE("billing_issue"),
    BILLING_SDK_ISSUE_RESPONSE("billing_unavailable_response"),
    GOOGLE_SERVICES_UPDATE_REQUIRED("google_services_update_required"),
    GOOGLE_SERVICES_INVALID("google_services_invalid"),
    GOOGLE_SERVICES_SUCCESS("google_services_success"),
    GOOGLE_SERVICES_UNKNOWN("google_services_unknown"),
    GOOGLE_SERVICES_RESPONSE("gs_response"),
    REFACTORED_BILLING_SDK_INITIALIZE_ISSUE("ref_billing_issue"),
    PURCHASE_FAILED_ACKNOWLEDGE("failed_to_acknowledge"),
    PURCHASE_FLOW_ISSUE("purchase_flow_issue"),
    PURCHASE_CONSUME_ISSUE("purchase_consume_issue"),
    MAIN_ACTIVITY_NULL_ISSUE("main_activity_null"),
    BILLING_SDK_RESPONSE_CODE("billing_response_code"),
    HOMEPAGE_LOAD_COMPLETE("homepage_load_complete");

    /**
     * Returns the string given to the constant at declaration, not the constant's own name.
     */
    fun getEventName(): String {
        return eventName
    }

}
