/*
 * Implements two small interfaces on one class and keeps shared helpers in its companion:
 * uppercase hex encoding of bytes, and a check mark vector icon that is built once. checkIcon
 * fills cachedCheckIcon on its first call and returns that same instance afterwards.
 */
package app.auth

import app.core.ea_2
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import d1.d_2

class AppUtils : xb.f_2<Any>, fa.e1_2<Any?> {

    override fun zza(): Any? = ea_2.w.zza().E()

    /**
     * Hands the container to FirebaseMessagingRegistrar and returns whatever it builds.
     */
    override fun d(container: xb.w_2): Any =
        FirebaseMessagingRegistrar.`_lambda$getComponents$0$FirebaseMessagingRegistrar`(container)

    companion object {
        @JvmField
        var cachedCheckIcon: d1.c_2? = null

        // Two separate instances, each handed out for one of the implemented interfaces.
        @JvmField
        val primary = AppUtils()

        @JvmField
        val secondary = AppUtils()

        @JvmField
        val HEX_UPPER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')

        @JvmField
        val HEX_LOWER = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val length = bytes.size
            // Capacity is two characters per byte, and an empty array gives an empty string.
            val builder = StringBuilder(length + length)
            for (i in 0 until length) {
                val digits = HEX_UPPER
                // Masking before the shift drops a negative byte's sign bits. For example, 0xAB is
                // read as -85, masks to 0xA0, shifts to 10 and gives 'A', and its low nibble 11
                // gives 'B'.
                builder.append(digits[(bytes[i].toInt() and 0xf0) ushr 4])
                builder.append(digits[bytes[i].toInt() and 0xf])
            }
            return builder.toString()
        }

        // Builds the check mark icon once and caches it.
        @JvmStatic
        fun checkIcon(): d1.c_2 {
            val cached = cachedCheckIcon
            if (cached != null) {
                return cached
            }
            val builder = d1.c_2.a_2("Filled.Check")
            val fill = z0.u0_2(z0.w_2.c)
            val path = d_2()
            path.h(9.0f, 16.17f)
            path.f(4.83f, 12.0f)
            path.g(-1.42f, 1.41f)
            path.f(9.0f, 19.0f)
            path.f(21.0f, 7.0f)
            path.g(-1.41f, -1.41f)
            path.b()
            d1.c_2.a_2.c(builder, path.a, fill)
            val icon = builder.d()
            cachedCheckIcon = icon
            return icon
        }
    }
}
