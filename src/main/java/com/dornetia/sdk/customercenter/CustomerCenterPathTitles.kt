/*
 * Builds the display text for resolved paths, feedback surveys and survey options. A configured
 * title always wins. Otherwise each method falls back to a localized string looked up through
 * CustomerCenterStrings, or to a raw value from the configuration.
 */
package com.dornetia.sdk.customercenter

internal object CustomerCenterPathTitles {

    /**
     * Url paths fall back to the URL's host, or to the whole URL if there is no host, and Custom
     * paths show their identifier.
     */
    fun title(
        resolved: ResolvedPath,
        strings: CustomerCenterStrings,
    ): String =
        resolved.path.title
            ?: when (val type = resolved.path.type) {
            CustomerCenterConfiguration.PathType.Restore ->
                    strings.string("customer_center_path_restore")
            // The title depends on the resolver's outcome, so the same ManageSubscription path
            // gets the web title when it resolved to web management.
            CustomerCenterConfiguration.PathType.ManageSubscription ->
                if (resolved.destination.isWebManagement) {
                    strings.string("customer_center_path_manage_subscription_web")
                } else {
                    strings.string("customer_center_path_manage_subscription")
                }
            is CustomerCenterConfiguration.PathType.Refund ->
                    strings.string("customer_center_path_refund")
            is CustomerCenterConfiguration.PathType.ChangePlan ->
                    strings.string("customer_center_path_change_plan")
            CustomerCenterConfiguration.PathType.ContactSupport ->
                    strings.string("customer_center_path_contact_support")
            is CustomerCenterConfiguration.PathType.Url ->
                    com.dornetia.sdk.customercenter.CustomerCenterUrls.host(type.url)
                        ?: type.url

            is CustomerCenterConfiguration.PathType.Custom -> type.identifier
        }

    /**
     * Only ManageSubscription paths get a default cancel title, and any other untitled survey gets
     * an empty title.
     */
    fun surveyTitle(
        survey: CustomerCenterConfiguration.FeedbackSurvey,
        path: CustomerCenterConfiguration.Path,
        strings: CustomerCenterStrings,
    ): String =
        survey.title
            ?: if (path.type == CustomerCenterConfiguration.PathType.ManageSubscription) {
                strings.string("customer_center_survey_cancel_title")
            } else {
                ""
            }

    /**
     * Known option ids map to localized strings, and an unknown id such as "other" is shown as the
     * id itself.
     */
    fun optionTitle(
        option: CustomerCenterConfiguration.FeedbackSurvey.Option,
        strings: CustomerCenterStrings,
    ): String =
        option.title
            ?: when (option.id) {
                "too_expensive" -> strings.string("customer_center_survey_too_expensive")
                "bought_by_mistake" -> strings.string("customer_center_survey_bought_by_mistake")
                "dont_use" -> strings.string("customer_center_survey_dont_use")
                else -> option.id
            }
}
