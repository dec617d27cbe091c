/*
 * Runs an endless loop that builds 32-character hex nonces and sends them to NonceKt.g, closing it
 * when the loop ends. Each round splices bytes from the NonceKt.a() generator into SHA1PRNG
 * output, reseeds the SHA1PRNG, cuts the hex into nonces, shuffles the slot array and sends its
 * first half.
 */
package app.caseinsensitive

import io.ktor.util.NonceKt
import kotlinx.coroutines.CoroutineScope
import randoms.ListSerializerFactory
import java.security.SecureRandom

internal class NonceProducer {
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun CoroutineScope.produce() {
        val channel = NonceKt.g
        val nonces = arrayOfNulls<String>(NonceKt.d * 2)
        val random = NonceKt.a()
        val javaRandom = SecureRandom.getInstance("SHA1PRNG")!!
        val kotlinRandom = ListSerializerFactory(javaRandom)
        val valueSize = NonceKt.d * 16
        val safeRandomBytes = ByteArray(valueSize / NonceKt.f)
        val unsafeRandomBytes = ByteArray(valueSize)
        javaRandom.setSeed(random.generateSeed(NonceKt.e))
        var lastReseed = 0L
        try {
            while (true) {
                random.nextBytes(safeRandomBytes)
                javaRandom.nextBytes(unsafeRandomBytes)
                // every f-th byte of the SHA1PRNG output is replaced by a secure one
                for (index in safeRandomBytes.indices) {
                    unsafeRandomBytes[NonceKt.f * index] = safeRandomBytes[index]
                }
                val currentTime = System.currentTimeMillis()
                // lastReseed starts at 0, so the first round always takes this full reseed; later
                // rounds take it once more than NonceKt.c milliseconds have passed.
                if (currentTime - lastReseed > NonceKt.c) {
                    javaRandom.setSeed(lastReseed - currentTime)
                    javaRandom.setSeed(random.generateSeed(NonceKt.e))
                    lastReseed = currentTime
                } else {
                    // SecureRandom.setSeed adds to the existing seed rather than replacing it, so
                    // this mixes the round's secure bytes into the SHA1PRNG state.
                    javaRandom.setSeed(safeRandomBytes)
                }
                val hex = unsafeRandomBytes.toHexString()
                // 16·d bytes give 32·d hex characters and so d nonces; with a d of 4, 64 bytes
                // yield 128 characters filling 4 of the 8 slots, while the rest keep earlier
                // rounds' values or null.
                val chunkCount = hex.length / 32
                for (index in 0 until chunkCount) {
                    val startIndex = index * 32
                    nonces[index] = hex.substring(startIndex, startIndex + 32)
                }
                // shuffle the nonces before handing out the first half
                for (index in nonces.size - 1 downTo 1) {
                    val jIndex = kotlinRandom.nextInt(index + 1)
                    val stringTmp = nonces[index]
                    nonces[index] = nonces[jIndex]
                    nonces[jIndex] = stringTmp
                }
                val half = nonces.size / 2
                for (index in 0 until half) {
                    val nonce = nonces[index]
                    if (nonce != null && nonce.length > 0) {
                        channel.send(nonce)
                    }
                }
            }
        } catch (cause: Throwable) {
            // Cancellation also arrives here, as the CancellationException thrown from send, and
            // becomes the close cause; the close in finally then has no effect on the already
            // closed channel.
            channel.close(cause)
        } finally {
            channel.close()
        }
    }
}
