/*
 * Static helpers gathered on one object that both constructs objects for Gson and provides a theme
 * value. The array helpers return new, resized copies of `Object` arrays and never change their
 * input. The geometry helpers build or inspect `RoundedRect` values whose corner radii are packed
 * float pairs. The card helpers keep a `RoundedDrawable` in step with its card's flags and then
 * recompute the content padding. `toCanonicalHost` sends hosts containing a colon through
 * `parseIpv6` and prints the resulting 16 bytes in compressed form, while other hosts go through
 * IDN to ASCII.
 */
package androidx.lifecycle

import androidx.cardview.widget.CardView
import buffer.Buffer
import callbacks.SizeCallback
import card.CardDelegate
import card.CardHelper
import card.RoundedDrawable
import channels.BufferOverflow
import channels.ChannelDefaults
import com.google.gson.internal.ObjectConstructor
import coroutines.CoroutineContexts
import coroutines.CoroutineScope
import coroutines.CoroutineStart
import coroutines.LazyCoroutine
import coroutines.StandardCoroutine
import app.util.EmptyList
import app.util.ThemeProvider
import flow.ChannelSpec
import flow.DoubleValuesMapper
import flow.Flow
import flow.MutableFlow
import flow.SharingBlock
import flowinternal.ChannelFlow
import functions.Consumer
import geometry.FloatPair
import geometry.RoundedRect
import http.HttpUtil
import packing.ResponseMapper
import settings.Res
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.TreeMap
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object g1_2 : ObjectConstructor<Any?>, ThemeProvider {

    @JvmStatic
    fun createRoundedRect(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: Long): RoundedRect {
        // The packed radius is split into its two floats and repacked with `ResponseMapper.pack`,
        // and that one value is used for all four corners, so every corner gets the same radius
        // pair.
        val radius = ResponseMapper.pack(FloatPair.first(cornerRadius), FloatPair.second(cornerRadius))
        return RoundedRect(left, top, right, bottom, radius, radius, radius, radius)
    }

    @JvmStatic
    fun insertPair(os: Array<Any?>, i: Int, o: Any?, o1: Any?): Array<Any?> {
        // The result is two slots longer. Elements before i stay where they are, elements from i
        // onward move right by two, and o and o1 fill slots i and i+1; for example [a,b,c] with
        // i=1 gives [a,o,o1,b,c]. i must lie in 0..size, otherwise copyInto throws.
        val os1 = arrayOfNulls<Any?>(os.size + 2)
        os.copyInto(os1, 0, 0, i)
        os.copyInto(os1, i + 2, i, os.size)
        os1[i] = o
        os1[i + 1] = o1
        return os1
    }

    @JvmStatic
    fun removePair(os: Array<Any?>, i: Int): Array<Any?> {
        // This undoes `insertPair`: slots i and i+1 are dropped and the tail moves left by two, so
        // [a,o,o1,b] with i=1 gives [a,b]. It needs i+2 <= size.
        val os1 = arrayOfNulls<Any?>(os.size - 2)
        os.copyInto(os1, 0, 0, i)
        os.copyInto(os1, i, i + 2, os.size)
        return os1
    }

    @JvmStatic
    fun removeElement(os: Array<Any?>, i: Int): Array<Any?> {
        // This is the one-slot form of `removePair`: [a,b,c] with i=1 gives [a,c].
        val os1 = arrayOfNulls<Any?>(os.size - 1)
        os.copyInto(os1, 0, 0, i)
        os.copyInto(os1, i, i + 1, os.size)
        return os1
    }

    @JvmStatic
    fun wrapAsChannelFlow(flow: Flow<Any?>, capacity: Int): ChannelSpec<*> {
        // The value is the gap from capacity up to DEFAULT_CAPACITY, or zero once capacity reaches
        // the default; with a default of D and a capacity of 10 it is D - 10.
        val receiveBufferCapacity = capacity.coerceAtLeast(ChannelDefaults.DEFAULT_CAPACITY) - capacity
        // A `ChannelFlow` is unwrapped only when it has a non-null upstream, and in that case its
        // own context, overflow policy and upstream are carried into the result.
        if (flow is ChannelFlow<*>) {
            val flow_ = flow.upstream()
            if (flow_ != null) {
                val capacity_ = flow.capacity
                // For the stored capacities -3, -2 and 0 the result depends on the overflow
                // policy; any other stored capacity is passed through unchanged.
                val receiveBufferCapacity_ = if (capacity_ == -3 || capacity_ == -2 || capacity_ == 0) {
                    // With SUSPEND, a stored 0 stays 0 and the other two values fall back to the
                    // computed gap. With any other policy the result is 1 when the requested
                    // capacity is 0, and 0 otherwise.
                    if (flow.onBufferOverflow == BufferOverflow.SUSPEND) {
                        if (capacity_ == 0) 0 else receiveBufferCapacity
                    } else {
                        if (capacity == 0) 1 else 0
                    }
                } else {
                    capacity_
                }

                return ChannelSpec(receiveBufferCapacity_, flow.context, flow.onBufferOverflow, flow_)
            }
        }
        // Every other flow is kept as it is, with an empty context and the SUSPEND policy.
        return ChannelSpec(receiveBufferCapacity, EmptyCoroutineContext, BufferOverflow.SUSPEND, flow)
    }

    /**
     * Returns an InetAddress representing the IPv6 address in `host[pos..limit)`. Scope ids are
     * not supported.
     */
    @JvmStatic
    fun String.parseIpv6(pos: Int, limit: Int): InetAddress? {
        // b is the next byte to write. compress is the byte index just after a "::". groupOffset
        // is where the last hex group began and serves as the start of an IPv4 tail.
        val address = ByteArray(16)
        var b = 0
        var compress = -1
        var groupOffset = -1

        var i = pos
        while (true) {
            if (i < limit) {
                if (b == address.size) return null // Too many groups.

                // Read a delimiter.
                if (i + 2 <= limit && this.startsWith("::", i)) {
                    // Compression "::" delimiter, which is anywhere in the input, including its prefix.
                    if (compress != -1) return null // Multiple "::" delimiters.
                    i += 2
                    // Advancing b by two counts "::" as one zero group, and compress records where
                    // the later groups begin. For "::1", compress is 2 and the group "1" fills
                    // bytes 2..3, which the final shift moves to 14..15.
                    b += 2
                    compress = b
                    // A trailing "::", as in "1::", leaves no group to read, so the loop ends
                    // here.
                    if (i == limit) break
                } else if (b != 0) {
                    // Group separator ":" delimiter.
                    if (this.startsWith(":", i)) {
                        i++
                    } else if (this.startsWith(".", i)) {
                        // An IPv4 address. Try parsing it.
                        val addressOffset = b - 2
                        var ipv4Pos = groupOffset
                        var ipv4B = addressOffset
                        var ipv4Decoded = false
                        ipv4@ while (true) {
                            if (ipv4Pos >= limit) {
                                // Exactly four bytes must have been read.
                                ipv4Decoded = ipv4B == addressOffset + 4
                                break
                            }
                            if (ipv4B == address.size) break // Too many groups.

                            // Read a delimiter.
                            if (ipv4B != addressOffset) {
                                if (this[ipv4Pos] != '.') break // Wrong delimiter.
                                ipv4Pos++
                            }

                            // Read 1 or more decimal digits for a value in 0..255.
                            var value = 0
                            val groupStart = ipv4Pos
                            while (ipv4Pos < limit) {
                                val c = this[ipv4Pos]
                                if (c < '0' || c > '9') break
                                if (value == 0 && groupStart != ipv4Pos) break@ipv4 // Reject unnecessary leading '0's.
                                value = value * 10 + (c - '0')
                                if (value > 255) break@ipv4 // Value out of range.
                                ipv4Pos++
                            }
                            if (ipv4Pos - groupStart == 0) break // No digits.

                            address[ipv4B++] = value.toByte()
                        }
                        if (!ipv4Decoded) return null
                        // Four IPv4 bytes took the place of two, so b grows by two more. The IPv4
                        // pass only succeeds after reaching limit, so the outer loop stops here.
                        b += 2 // We've decoded two bytes.
                        break
                    } else {
                        return null // Wrong delimiter.
                    }
                }

                // Read a group, one to four hex digits.
                var groupValue = 0
                groupOffset = i
                while (i < limit) {
                    val hexDigit = HttpUtil.parseHexDigit(this[i])
                    if (hexDigit == -1) break
                    // Overlong groups are rejected by the length check that follows. A valid group
                    // of one to four digits holds at most 0xffff.
                    groupValue = (groupValue shl 4) + hexDigit
                    i++
                }
                val groupLength = i - groupOffset
                if (groupLength == 0 || groupLength > 4) return null // Group is the wrong size.

                // We've successfully read a group. Assign its value to our byte array.
                address[b++] = (groupValue.ushr(8) and 0xff).toByte()
                address[b++] = (groupValue and 0xff).toByte()
            } else {
                break
            }
        }

        // All done. If compression happened, we need to move bytes to the right place in the
        // address. Here's a sample:
        //
        //      input: "1:2:3::7:8"
        //     before: [1, 2, 3, 0, 0, 0, 7, 8]
        //   compress: 3
        //          b: 6
        //      after: [1, 2, 3, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 7, 8]
        if (b != address.size) {
            // A short address is accepted only when "::" supplies the missing zero bytes.
            if (compress == -1) return null
            // The bytes written after "::" move to the end of the array, and the gap they leave is
            // zeroed. For "::1", bytes 2..3 move to 14..15 and bytes 2..13 become zero.
            System.arraycopy(address, compress, address, address.size - (b - compress), b - compress)
            Arrays.fill(address, compress, compress + (address.size - b), 0.toByte())
        }

        // When the 16 bytes form an IPv4-mapped address, getByAddress returns a 4-byte
        // Inet4Address, and `toCanonicalHost` handles that case on its own.
        return InetAddress.getByAddress(address)
    }

    @JvmStatic
    fun isUniformRadius(rr: RoundedRect): Boolean {
        // This is true only when all eight radius components equal the first component of the
        // top-left pair.
        return FloatPair.first(rr.topLeftRadius) == FloatPair.second(rr.topLeftRadius) &&
                FloatPair.first(rr.topLeftRadius) == FloatPair.first(rr.topRightRadius) &&
                FloatPair.first(rr.topLeftRadius) == FloatPair.second(rr.topRightRadius) &&
                FloatPair.first(rr.topLeftRadius) == FloatPair.first(rr.bottomRightRadius) &&
                FloatPair.first(rr.topLeftRadius) == FloatPair.second(rr.bottomRightRadius) &&
                FloatPair.first(rr.topLeftRadius) == FloatPair.first(rr.bottomLeftRadius) &&
                FloatPair.first(rr.topLeftRadius) == FloatPair.second(rr.bottomLeftRadius)
    }

    @JvmStatic
    fun launchCoroutine(scope: CoroutineScope, context: CoroutineContext, flow: Flow<Any?>, collector: MutableFlow<Any?>, mode: DoubleValuesMapper, value: Any?): StandardCoroutine {
        // Only the immediate preset starts with DEFAULT; every other mode starts UNDISPATCHED.
        val start = if (mode == DoubleValuesMapper.Presets.immediate) CoroutineStart.DEFAULT else CoroutineStart.UNDISPATCHED
        val block = SharingBlock(mode, flow, collector, value, null)
        val newContext = CoroutineContexts.newCoroutineContext(scope, context)
        val coroutine = if (start.isLazy) LazyCoroutine(newContext, block) else StandardCoroutine(newContext, true)
        // The same coroutine object serves as both the receiver and the completion of the started
        // block.
        start(block, coroutine, coroutine)
        return coroutine
    }

    @JvmStatic
    fun mediatorMap(source: n0_2<Any?>, consumer: Consumer): m0_2<Any?> {
        val mediator = m0_2<Any?>()
        val observer = e1_2(mediator, consumer)
        mediator.l(source, observer)
        return mediator
    }

    fun setCardRadius(a_: CardDelegate, radius: Float) {
        // Both casts throw ClassCastException for any other delegate type or background drawable
        // type.
        val a = a_ as CardView.a
        val backgroundDrawable = a.a as RoundedDrawable
        val useCompatPadding = a.`this$0`.useCompatPadding
        val preventCornerOverlap = a.`this$0`.preventCornerOverlap
        // The drawable's bounds are recomputed and it is invalidated only when the radius or one
        // of the two card flags has changed.
        if (radius != backgroundDrawable.radius || backgroundDrawable.useCompatPadding != useCompatPadding || backgroundDrawable.preventCornerOverlap != preventCornerOverlap) {
            backgroundDrawable.radius = radius
            backgroundDrawable.useCompatPadding = useCompatPadding
            backgroundDrawable.preventCornerOverlap = preventCornerOverlap
            backgroundDrawable.updateBounds(null)
            backgroundDrawable.invalidateSelf()
        }
        // Padding is recomputed on every call, because it depends on the same flags.
        updatePadding(a)
    }

    fun updatePadding(a_: CardDelegate) {
        val a = a_ as CardView.a

        if (!a.`this$0`.useCompatPadding) {
            // Without compat padding, the content gets zero padding on every side.
            a.a(0, 0, 0, 0)
            return
        }

        val backgroundDrawable = a.a as RoundedDrawable
        val radius = backgroundDrawable.radius
        val vOffset = backgroundDrawable.inset
        // With preventCornerOverlap the offset is radius + (1 - cornerFactor) * inset; for example
        // radius 8, inset 4 and a factor of 0.5 give 10. Without it, the offset is just the
        // radius.
        val hOffset = if (a.`this$0`.preventCornerOverlap) {
            (radius + (1 - CardHelper.cornerFactor) * vOffset).toFloat()
        } else {
            CardHelper.paddingMode
            radius
        }

        // Both values are rounded up to whole pixels, so 10.2 becomes 11, and they are applied
        // symmetrically to left/right and top/bottom.
        val hPadding = Math.ceil(hOffset.toDouble()).toInt()
        val vPadding = Math.ceil(CardHelper.verticalPadding(radius, vOffset, a.`this$0`.preventCornerOverlap).toDouble()).toInt()
        a.a(hPadding, vPadding, hPadding, vPadding)
    }

    override fun get(): Any? {
        val list = EmptyList.items
        // The value is read through `Res.instance` on every call and nothing is cached here.
        return Res.instance.get().read()
    }

    override fun construct(): Any? {
        // Each call returns a new, empty TreeMap.
        return TreeMap<Nothing, Nothing>()
    }

    fun handleSizeChange(width: Float, height: Float, callback: SizeCallback) {
        throw NullPointerException()
    }

    /** Returns the ASCII lowercase host name. */
    @JvmStatic
    fun String.toCanonicalHost(): String? {
        // Remove the brackets around IPv6 addresses.
        // If there is no colon in the hostname then it can't be IPv6.
        if (contains(":")) {
            // For a bracketed host only the text inside the brackets is parsed, and a parse
            // failure makes the whole result null.
            val inetAddress = if (startsWith("[") && endsWith("]")) {
                parseIpv6(1, length - 1)
            } else {
                parseIpv6(0, length)
            } ?: return null
            val address = inetAddress.address
            if (address.size == 16) {
                // Find the longest run of at least two zero groups; it is written as "::".
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < address.size) {
                    var runEnd = i
                    // Each step of the scan checks one two-byte group; a run is made of
                    // consecutive groups whose two bytes are both zero.
                    while (runEnd < 16 && address[runEnd] == 0.toByte() && address[runEnd + 1] == 0.toByte()) {
                        runEnd += 2
                    }
                    val runLength = runEnd - i
                    // A run needs at least 4 bytes, which is two groups. The strict > keeps the
                    // first of two equally long runs, so 1:0:0:2:0:0:0:3 compresses the later,
                    // longer run and prints as 1:0:0:2::3.
                    if (runLength > longestRunLength && runLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = runLength
                    }
                    // This skips the group that ended the run, which is known to be non-zero or
                    // lies past the end.
                    i = runEnd + 2
                }

                val result = Buffer()
                i = 0
                while (i < address.size) {
                    // The run becomes one ':' here, and the next group adds its own ':' before it.
                    // A run at offset 0 yields "::1", and a run reaching byte 16 gets a second
                    // ':', as in "1::".
                    if (i == longestRunOffset) {
                        result.writeByte(':'.code)
                        i += longestRunLength
                        if (i == 16) result.writeByte(':'.code)
                    } else {
                        if (i > 0) result.writeByte(':'.code)
                        val bytes = HttpUtil.sharedBytes
                        val group = ((address[i].toInt() and 0xff) shl 8) or (address[i + 1].toInt() and 0xff)
                        // Groups are printed in hex without leading zeros, so 0x00ab becomes "ab".
                        result.writeHexadecimalUnsignedLong(group.toLong())
                        i += 2
                    }
                }
                return result.readUtf8()
            }
            // An IPv4-mapped input comes back from the parser as 4 bytes and is returned in dotted
            // form.
            if (address.size == 4) return inetAddress.hostAddress // An IPv4 address.
            throw AssertionError("Invalid IPv6 address: '$this'")
        }

        try {
            // IDN.toASCII throws IllegalArgumentException for a malformed name, which the catch
            // below turns into null. Lowercasing with Locale.US avoids locale-specific case rules
            // such as the Turkish dotless i.
            val result = IDN.toASCII(this).lowercase(Locale.US)
            if (result.isEmpty()) return null

            // Confirm that the IDN ToASCII result doesn't contain any illegal characters.
            var invalid = false
            for (c in result) {
                // Control characters, non-ASCII characters and the listed URL delimiters all make
                // the host invalid.
                if (c.code <= 31 || c.code >= 127 || " #%/:?@[\\]".indexOf(c) != -1) {
                    invalid = true
                    break
                }
            }
            return if (invalid) {
                null
            } else result
        } catch (e: IllegalArgumentException) {
            return null
        }
    }

}
