// Stand-in for the Mailchimp Android SDK (JitPack only). The SDK queues contact uploads to the
// account's Mailchimp audience; no Mailchimp server is reachable here, so an upload is only
// logged.
package com.mailchimp.sdk.main

import android.util.Log
import com.mailchimp.sdk.api.model.Contact
import com.mailchimp.sdk.core.MailchimpSdkConfiguration

class Mailchimp private constructor(val configuration: MailchimpSdkConfiguration) {

    fun createOrUpdateContact(contact: Contact) {
        Log.i("Mailchimp", "contact ${contact.emailAddress} ${contact.contactStatus} tags=${contact.tags}")
    }

    companion object {
        @Volatile
        private var instance: Mailchimp? = null

        @JvmStatic
        fun initialize(configuration: MailchimpSdkConfiguration): Mailchimp =
            Mailchimp(configuration).also { instance = it }

        @JvmStatic
        fun sharedInstance(): Mailchimp =
            instance ?: throw IllegalStateException("Mailchimp SDK is not initialized")
    }
}
