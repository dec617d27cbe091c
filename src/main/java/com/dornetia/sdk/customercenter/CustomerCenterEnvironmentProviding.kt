/*
 * Device, app and account facts for the customer center; originalDownloadDate and webManagementUrl
 * may be null.
 */
package com.dornetia.sdk.customercenter

import java.util.Date
import java.util.Locale

interface CustomerCenterEnvironmentProviding {
    val sdkVersion: String
    val osVersion: String
    val deviceModel: String
    val appVersion: String
    val packageName: String
    val isSandbox: Boolean
    val userId: String
    val originalDownloadDate: Date?
    val webManagementUrl: String?
    val locale: Locale
}
