/*
 * Pairs an identifier string with a value that may be null.
 */
package app.purchase

class AccountIdentifier(
    val identifier: String,
    val value: String?,
)
