package com.dornetia.sdk.customercenter

import com.dornetia.sdk.Dornetia
import com.dornetia.sdk.dependencies.DependencyContainer
import java.util.Date
import java.util.Locale

/**
 * Live bridge to the Dornetia singleton for environment details.
 *
 * @param webManagementOverride An override for the Customer Center web subscription
 * management URL. Resolved through [WebManagementUrlResolver] at read time.
 */
internal class LiveEnvironment(
    private val container: DependencyContainer,
    private val webManagementOverride: String?,
) : CustomerCenterEnvironmentProviding {
    /**
     * None of these properties are cached. Each read goes back to the container or singleton, so
     * values follow later changes.
     */
    override val appVersion: String
        get() = container.deviceHelper.appVersion

    override val sdkVersion: String
        get() = container.deviceHelper.sdkVersion

    override val osVersion: String
        get() = container.deviceHelper.osVersion

    override val deviceModel: String
        get() = container.deviceHelper.model

    /**
     * Read from the Dornetia singleton rather than the container.
     */
    override val userId: String
        get() = Dornetia.instance.userId

    override val packageName: String
        get() = container.context.packageName

    override val locale: Locale
        get() = primaryLocale(container.context)

    // The web management (subscription portal) URL, resolved from the override and the restore URL.
    override val webManagementUrl: String?
        get() =
            WebManagementUrlResolver.resolve(
                webManagementOverride = webManagementOverride,
                restoreUrl = container.restoreUrl(),
            )

    override val originalDownloadDate: Date?
        get() = container.deviceHelper.appInstallDateValue

    /**
     * Evaluated on every call rather than stored, so each check asks the container again.
     */
    override fun isSandbox(): Boolean = container.makeIsSandbox()
}
