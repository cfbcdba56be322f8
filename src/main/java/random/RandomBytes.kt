package random

import java.security.SecureRandom

/** Fresh random bytes from the platform's SecureRandom. */
object RandomBytes {
    private val random = SecureRandom()

    fun fill(bytes: ByteArray) = random.nextBytes(bytes)
}
