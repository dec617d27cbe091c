// Stand-in for the Mailchimp Android SDK (com.github.mailchimp:Mailchimp-SDK-Android, JitPack
// only): the configuration the SDK is initialised with.
package com.mailchimp.sdk.core

import android.content.Context

class MailchimpSdkConfiguration private constructor(val context: Context, val sdkKey: String) {
    class Builder(private val context: Context, private val sdkKey: String) {
        fun build(): MailchimpSdkConfiguration = MailchimpSdkConfiguration(context.applicationContext ?: context, sdkKey)
    }
}
