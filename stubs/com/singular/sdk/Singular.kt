// Stand-in for the Singular attribution SDK (com.singular.sdk, served only from Singular's own
// repository). No attribution server is reached: init resolves a Singular link carried by the
// launch intent (its data URI's "_dl" parameter, or the URI itself) and hands it to the link
// handler, as the SDK does for a link it has resolved.
package com.singular.sdk

import android.content.Context
import android.content.Intent
import android.net.Uri

interface SDIDAccessorHandler {
    fun didSetSdid(result: String)
    fun sdidReceived(result: String)
}

fun interface SingularLinkHandler {
    fun onResolved(params: SingularLinkParams)
}

class SingularLinkParams(
    val deeplink: String,
    val passthrough: String?,
    val isDeferred: Boolean,
    val urlParameters: Map<String, String>,
)

class SingularConfig(val apiKey: String, val secret: String) {
    var sdidAccessorHandler: SDIDAccessorHandler? = null
        private set
    var linkIntent: Intent? = null
        private set
    var linkHandler: SingularLinkHandler? = null
        private set

    fun withSdidAccessorHandler(handler: SDIDAccessorHandler): SingularConfig {
        sdidAccessorHandler = handler
        return this
    }

    fun withSingularLink(intent: Intent, handler: SingularLinkHandler): SingularConfig {
        linkIntent = intent
        linkHandler = handler
        return this
    }
}

object Singular {
    @JvmStatic
    fun init(context: Context, config: SingularConfig): Boolean {
        val data: Uri = config.linkIntent?.data ?: return true
        val handler = config.linkHandler ?: return true
        if (data.scheme != "http" && data.scheme != "https") return true
        val params = data.queryParameterNames.associateWith { data.getQueryParameter(it).orEmpty() }
        val deeplink = params["_dl"] ?: return true
        handler.onResolved(SingularLinkParams(deeplink, params["_p"], false, params))
        return true
    }
}
