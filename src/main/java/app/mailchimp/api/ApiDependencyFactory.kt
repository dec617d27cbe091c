/*
 * Builds one part of the Mailchimp client HTTP stack per kind: an auth interceptor, a Gson with a
 * MergeFieldValue adapter, a Gson converter factory, the interface adapter, an OkHttpClient, a
 * Retrofit instance and finally the SdkWebService. Kinds 1, 3, 4, 5 and 6 cast the values they
 * read from the implementation, so a value of another type there throws ClassCastException; each
 * invoke builds a new object.
 */
package app.mailchimp.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.mailchimp.sdk.api.ApiAuthInterceptor
import com.mailchimp.sdk.api.SdkWebService
import com.mailchimp.sdk.api.di.ApiImplementation
import com.mailchimp.sdk.api.gson.BasicGsonTypeDecoder
import com.mailchimp.sdk.api.gson.GsonInterfaceAdapter
import com.mailchimp.sdk.api.model.mergefields.MergeFieldValue
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiDependencyFactory(
    private val implementation: ApiImplementation,
    private val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        val implementation = this.implementation
        when (kind) {
            0 -> return ApiAuthInterceptor(implementation.i)
            1 -> {
                val builder = GsonBuilder()
                builder.registerTypeAdapter(
                    MergeFieldValue::class.java,
                    implementation.g.a(implementation, ApiImplementation.k[7]) as GsonInterfaceAdapter<*>
                )
                return builder.create()
            }
            2 -> {
                val gson: Gson? = implementation.b()
                if (gson == null) {
                    // Null is rejected here with a message naming gson, before it can reach
                    // GsonConverterFactory.
                    throw NullPointerException("gson == null")
                }
                return GsonConverterFactory(gson)
            }
            3 -> return GsonInterfaceAdapter<MergeFieldValue>(
                implementation.h.a(implementation, ApiImplementation.k[8]) as BasicGsonTypeDecoder
            )
            4 -> {
                val builder = OkHttpClient.Builder()
                builder.a(implementation.c.a(implementation, ApiImplementation.k[3]) as ApiAuthInterceptor)
                return OkHttpClient(builder)
            }
            5 -> {
                val shard = implementation.j
                val gsonConverterFactory = implementation.e.getValue() as GsonConverterFactory
                val okHttpClient = implementation.d.getValue() as OkHttpClient
                val builder = Retrofit.Builder()
                // The shard fills the %s host label; the base URL must end in a slash, or
                // Retrofit's baseUrl rejects it.
                builder.baseUrl(String.format("https://%s.api.mailchimp.com/clientapi/1.0/", shard))
                builder.c.add(gsonConverterFactory)
                builder.a = okHttpClient
                return builder.build()
            }
            else -> {
                // Every kind outside 0 to 5 ends here and yields the web service.
                val retrofit = implementation.f.getValue() as Retrofit
                return retrofit.create(SdkWebService::class.java)
            }
        }
    }
}
