/*
 * Subclass of Tink's KeyTypeManager.KeyFactory that declares no members of its own.
 */
package app.keys;

import com.google.crypto.tink.internal.KeyTypeManager;

public final class EmptyKeyFactory extends KeyTypeManager.KeyFactory {
}
