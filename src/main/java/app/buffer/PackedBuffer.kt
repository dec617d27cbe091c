package app.buffer

import android.media.MediaCodecInfo
import android.media.MediaCodecList
import androidx.constraintlayout.core.ArrayRow
import androidx.media3.common.util.ParsableByteArray
import androidx.media3.extractor.DefaultExtractorInput
import app.render.Node
import codec.CodecInfoList
import org.bson.io.BsonInputMark
import org.bson.io.ByteBufferBsonInput
import text.Strings

/**
 * Holds a single backing object whose type depends on the constructor used: a growable int
 * array packed in triples or quads, an array of rows, a scratch buffer, a codec list, a BSON
 * input or a regex pattern. This class is not thread safe.
 */
class PackedBuffer : BsonInputMark, CodecInfoList {
    /**
     * The constructor used fixes the type, and each method casts to its own type, so calling one
     * on the wrong kind throws ClassCastException.
     */
    var data: Any? = null
    var index = 0

    constructor()

    constructor(data: Any?, index: Int) {
        this.data = data
        this.index = index
    }

    constructor(size: Int) {
        val b = IntArray(size)
        data = b
    }

    constructor(type: Int, localOnly: Boolean) {
        when (type) {
            9 -> {
                // Rows beyond these 256 slots are dropped by pushRow.
                this.data = arrayOfNulls<Any?>(256)
            }
            10 -> {
                // Eight bytes hold the longest value readVarLong accepts: one length byte plus at
                // most 7 more.
                this.data = ParsableByteArray(8)
            }
            else -> {
                this.index = 0
                this.data = StringBuilder()
            }
        }
    }

    constructor(regexRaw: String, index: Int = 0) : this(regexRaw, index, false)

    constructor(regexRaw: String, index: Int, wrapInGroup: Boolean) {
        data = if (wrapInGroup) Strings.wrap(')', "(", regexRaw) else regexRaw
        this.index = if (wrapInGroup) index + 1 else index
    }

    // Nodes are stored in blocks of 128
    fun getNode(id: Int): Node? {
        // Here index counts nodes, so ids outside 0 until index give null.
        if (id < 0 || index <= id) {
            return null
        }
        // For example, id 300 is block 2 (300 shr 7), slot 44 (300 and 127).
        return (data as Array<Array<Node?>>)[id shr 7][id and 127]
    }

    fun pushRow(n: ArrayRow?) {
        if (index < (data as Array<Any?>).size) {
            (data as Array<Any?>)[index++] = n
        }
    }

    /**
     * Appends the triple (kx + value, ky + value, value), growing the array when needed.
     */
    fun pushTriple(kx: Int, ky: Int, value: Int) {
        var b = data as IntArray
        // Growing here keeps a spare slot after the write. With size 6 and index 3 it grows to 12.
        // data must be reassigned because copyOf returns a new array.
        if (index + 3 >= b.size) {
            b = b.copyOf(b.size * 2)
            data = b
        }
        b[index] = kx + value
        b[index + 1] = ky + value
        b[index + 2] = value
        index += 3
    }

    /**
     * Appends four values, growing the array when needed.
     */
    fun pushQuad(width: Int, height: Int, ha: Int, va: Int) {
        var b = data as IntArray
        if (index + 4 >= b.size) {
            b = b.copyOf(b.size * 2)
            data = b
        }
        b[index] = width
        b[index + 1] = height
        b[index + 2] = ha
        b[index + 3] = va
        index += 4
    }

    /**
     * i and j are start offsets of triples.
     */
    fun swapTriples(i: Int, j: Int) {
        val b = data as IntArray
        var tmp = b[i]
        b[i] = b[j]
        b[j] = tmp
        tmp = b[i + 1]
        b[i + 1] = b[j + 1]
        b[j + 1] = tmp
        tmp = b[i + 2]
        b[i + 2] = b[j + 2]
        b[j + 2] = tmp
    }

    /**
     * Quicksort over triples. begin and end are start offsets of the first and last triple,
     * inclusive, and the last one is the pivot. The order is by first value, then second.
     */
    fun sortRange(begin: Int, end: Int) {
        if (begin < end) {
            // sp is the start of the last triple placed at or below the pivot, starting one triple
            // before begin.
            var sp = begin - 3
            val pivot = end
            var i = begin
            while (i < pivot) {
                val b = data as IntArray
                if (b[i] < b[pivot] || b[i] == b[pivot] && b[i + 1] <= b[pivot + 1]) {
                    sp += 3
                    swapTriples(sp, i)
                }
                i += 3 // Move in triples
            }
            // This puts the pivot right after that block, its final place.
            swapTriples(sp + 3, pivot)
            val spr = sp + 3
            sortRange(begin, spr - 3) // Sort the triples before the pivot
            sortRange(spr + 3, end) // Sort the triples after the pivot
        }
    }

    override fun getCodecInfo(index: Int): MediaCodecInfo {
        if (data == null) {
            // The list is loaded once, on first use. index is passed as the MediaCodecList kind.
            data = MediaCodecList(this.index).codecInfos
        }

        return (data as Array<MediaCodecInfo>)[index]
    }

    override fun getCodecCount(): Int {
        if (data == null) {
            data = MediaCodecList(index).codecInfos
        }

        return (data as Array<MediaCodecInfo?>)!!.size
    }

    override fun supportsFeature(mimeType: String?, codecMimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureSupported(mimeType)
    }

    override fun requiresFeature(feature: String?, capabilities: MediaCodecInfo.CodecCapabilities): Boolean {
        return capabilities.isFeatureRequired(feature)
    }

    fun readVarLong(input: DefaultExtractorInput): Long {
        val scratch = data as ParsableByteArray
        // The first byte tells how many more bytes follow
        input.e(scratch.data, 0, 1, false)
        val firstByte = scratch.data[0].toInt() and 0xFF

        // With no set bit the scan below would never stop, so zero returns Long.MIN_VALUE instead.
        if (firstByte == 0) {
            return Long.MIN_VALUE
        }

        var mask = 0x80
        var extraBytes = 0
        // Leading zero bits count extra bytes, and the first set bit is a marker that gets
        // stripped. 0x41 then 0x23 gives 0x123.
        while ((firstByte and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }
        var value = (firstByte and mask.inv()).toLong()

        // Now read the remaining bytes
        input.e(scratch.data, 1, extraBytes, false)

        // Combine the bytes into a single value
        for (i in 1..extraBytes) {
            value = (scratch.data[i].toInt() and 0xFF).toLong() + (value shl 8)
        }
        // index advances by all bytes consumed, including the first.
        index += extraBytes + 1
        return value.toLong()
    }

    override fun isComplete(): Boolean {
        return true
    }

    // Returns the input to the marked position
    override fun reset() {
        val input = data as ByteBufferBsonInput
        input.b()
        input.a.c(index)
    }
}
