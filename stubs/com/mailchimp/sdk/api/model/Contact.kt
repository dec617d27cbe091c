// Stand-in for the Mailchimp Android SDK (JitPack only): a contact and its status.
package com.mailchimp.sdk.api.model

enum class ContactStatus { SUBSCRIBED, TRANSACTIONAL }

class Contact private constructor(
    val emailAddress: String,
    val contactStatus: ContactStatus?,
    val tags: List<String>,
) {
    class Builder(private val emailAddress: String) {
        private var status: ContactStatus? = null
        private val tags = mutableListOf<String>()

        fun setContactStatus(status: ContactStatus): Builder = apply { this.status = status }

        fun addTag(tag: String): Builder = apply { tags.add(tag) }

        fun build(): Contact = Contact(emailAddress, status, tags.toList())
    }
}
