/*
 * Builds default parts for the Mailchimp API layer: kind 0 gives a BasicGsonTypeDecoder whose map
 * sends the keys string and address to StringMergeFieldValue and Address, and any other kind gives
 * an HttpLoggingInterceptor set to Level.BODY. Each invoke creates a new object; the two companion
 * fields are the shared factories.
 */
package app.mailchimp.api

import com.mailchimp.sdk.api.gson.BasicGsonTypeDecoder
import com.mailchimp.sdk.api.model.mergefields.Address
import com.mailchimp.sdk.api.model.mergefields.StringMergeFieldValue
import okhttp3.logging.HttpLoggingInterceptor

class ApiDefaultsFactory(private val kind: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val typeMap = BasicGsonTypeDecoder.Builder().a
                typeMap["string"] = StringMergeFieldValue::class.java
                typeMap["address"] = Address::class.java
                BasicGsonTypeDecoder(typeMap)
            }
            else -> {
                val interceptor = HttpLoggingInterceptor()
                interceptor.c = HttpLoggingInterceptor.Level.BODY
                interceptor
            }
        }
    }

    companion object {
        @JvmField
        val TYPE_DECODER = ApiDefaultsFactory(0)

        @JvmField
        val LOGGING_INTERCEPTOR = ApiDefaultsFactory(1)
    }
}
