package onboarding2

/**
 * Where the alarm page stands in asking for the notification and exact-alarm permissions; it is
 * saved by name with the page's state.
 */
enum class AlarmPermissionMode {
    IDLE,
    NOTIFICATION_REQUESTED,
    EXACT_EXPLANATION,
    RETURNED_FROM_SETTINGS,
    READY,
    COMPLETED,
}
