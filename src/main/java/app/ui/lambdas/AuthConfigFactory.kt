/*
 * Supplies a Function0 that builds a new Ktor AuthConfig on every invoke, while its shared
 * instance carries reflection metadata naming the no-argument constructor.
 */
package app.ui.lambdas

import io.ktor.client.plugins.auth.AuthConfig

import kotlin.jvm.internal.FunctionReferenceImpl

/** Constructor reference to [AuthConfig]. */
class AuthConfigFactory(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : Function0<AuthConfig>, FunctionReferenceImpl(
    arity, owner, name, signature, flags,
) {
    override fun invoke(): AuthConfig {
        val config = AuthConfig()
        ArrayList<Any?>()
        return config
    }

    companion object {
        /**
         * JvmField exposes the shared instance as a plain static field, with no getter.
         */
        @JvmField
        val instance: AuthConfigFactory = AuthConfigFactory(0, AuthConfig::class.java, "<init>", "<init>()V", 0)
    }
}
