/*
 * Packs seven unrelated actions into one no-argument function, picked by caseIndex: clearing
 * prefixed keys from a DeviceCache, fetching the input method service, building a string ending in
 * .amazon.tokens, collecting classpath roots for a ResourceFileSystem, locating a paywall font
 * cache directory, and clearing a field on either of two text nodes. Each branch casts target to
 * the type it expects, so a target that doesn't fit caseIndex fails with a ClassCastException.
 * Results differ by branch: Unit, an InputMethodManager, a String, a list of file system and path
 * pairs, a nullable File, or true.
 */
package app.purchases

import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import com.revenuecat.purchases.amazon.AmazonCache
import com.revenuecat.purchases.common.caching.DeviceCache
import com.revenuecat.purchases.identity.IdentityManager
import com.revenuecat.purchases.paywalls.FontLoader
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.ArrayList
import java.util.Collections
import collections.CollectionsKt2
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.ZipFilesKt
import zipdata.CentralDirectoryEnd
import zipfilter.ZipPathFilter

/**
 * Runs one of several small actions on [target], chosen by [caseIndex].
 */
class SwitchLambda(val target: Any?, val caseIndex: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val deviceCache: DeviceCache = (target as IdentityManager).b
                // The lock on deviceCache keeps the scan and removals together against other code
                // synchronized on that object; each key starting with deviceCache.g, matched
                // case-sensitively, is removed through one editor applied once after the loop, and
                // null keys are skipped.
                synchronized(deviceCache) {
                    val editor = deviceCache.a.edit()
                    for (key in deviceCache.a.all.keys) {
                        if (key != null && key.startsWith(deviceCache.g, false)) {
                            editor.remove(key)
                        }
                    }
                    editor.apply()
                }
                Unit
            }
            1 -> {
                val systemService = (target as InputMethodManagerImpl).a.context
                    .getSystemService("input_method")
                // The unchecked cast throws if the service is null or not an InputMethodManager.
                systemService as InputMethodManager
            }
            2 -> {
                val file = target as AmazonCache
                file.a.n() + ".amazon.tokens"
            }
            3 -> {
                val resourceFileSystem = target as ResourceFileSystem
                val classLoader = resourceFileSystem.classLoader
                val fileSystemDelegate = resourceFileSystem.systemFileSystem
                // Directory roots come first: each classpath resource URL for the empty name with
                // the file protocol becomes a path on systemFileSystem, and URLs of any other
                // protocol are dropped.
                val roots = ArrayList<Pair<FileSystem, Path>>()
                for (url in Collections.list(classLoader.getResources(""))) {
                    val root =
                        if (url.protocol != "file") {
                            null
                        } else {
                            Pair(fileSystemDelegate, File(url.toURI()).toString().toPath(false))
                        }
                    if (root != null) {
                        roots.add(root)
                    }
                }

                // Jar roots come from each META-INF/MANIFEST.MF URL; only jar:file: URLs that
                // contain a ! become ZipFileSystem roots, and the rest are skipped.
                val jarRoots = ArrayList<Pair<ZipFileSystem, Path>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var jarRoot: Pair<ZipFileSystem, Path>? = null
                    if (urlString.startsWith("jar:file:", false)) {
                        val zipSuffixIndex = urlString.indexOf("!") // "!/META-INF/MANIFEST.MF"
                        if (zipSuffixIndex != -1) {
                            // substring(4, zipSuffixIndex) drops the jar: prefix and everything
                            // from the !, so jar:file:/libs/a.jar!/META-INF/MANIFEST.MF yields the
                            // URI file:/libs/a.jar and the path /libs/a.jar.
                            val zipPath = File(
                                URI.create(urlString.substring(4, zipSuffixIndex))
                            ).toString().toPath(false)
                            val handle = fileSystemDelegate.a(zipPath)
                            val zipFileSystem =
                                try {
                                    // Scan backwards for the end of central directory record.
                                    var scanOffset = handle.size() - 22
                                    // The scan starts 22 bytes before the end of the file, and a
                                    // shorter file is rejected here.
                                    if (scanOffset < 0L) {
                                        throw IOException("not a zip: size=" + handle.size())
                                    }
                                    // The search covers at most 65536 bytes below the first offset
                                    // and never goes below zero: for a 100-byte file it tries
                                    // offsets 78, 77 and so on down to 0.
                                    val stopOffset = Math.max(scanOffset - 65536L, 0L)
                                    var result: ZipFileSystem? = null
                                    do {
                                        // Each candidate offset opens a fresh buffered source,
                                        // which the finally block closes whether the signature
                                        // matched or a read threw.
                                        val source = handle.source(scanOffset).buffer()
                                        var record: CentralDirectoryEnd? = null
                                        var commentByteCount = 0
                                        var comment: String? = null
                                        try {
                                            // Fields are read little-endian, and shorts are masked
                                            // with 0xffff so values from 32768 to 65535 stay
                                            // positive.
                                            if (source.readIntLe() == 101010256) {
                                                val diskNumber = source.readShortLe().toInt() and 0xffff
                                                val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                                val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                                // A matching signature with unequal entry counts or
                                                // a nonzero disk field throws at once instead of
                                                // scanning further back.
                                                if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                                    diskNumber != 0 || diskWithCentralDir != 0
                                                ) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                source.skip(4L)
                                                // Masking with 0xffffffffL keeps a directory offset
                                                // of 2^31 or more from turning negative.
                                                val directoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                                commentByteCount = source.readShortLe().toInt() and 0xffff
                                                record = CentralDirectoryEnd(entryCount, directoryOffset, commentByteCount)
                                                comment = source.readUtf8(commentByteCount.toLong())
                                            }
                                        } finally {
                                            source.close()
                                        }
                                        if (record != null) {
                                            var eocd: CentralDirectoryEnd = record
                                            // A zip64 locator may precede the record.
                                            val zip64LocatorOffset = scanOffset - 20
                                            // The locator is looked for 20 bytes before the
                                            // record, only when that offset is above zero; if its
                                            // signature doesn't match, eocd stays the record just
                                            // read.
                                            if (zip64LocatorOffset > 0L) {
                                                handle.source(zip64LocatorOffset).buffer().use { locator ->
                                                    if (locator.readIntLe() == 117853008) {
                                                        val diskWithCentralDir = locator.readIntLe()
                                                        val zip64EocdOffset = locator.readLongLe()
                                                        // After the locator's disk field and zip64 record
                                                        // offset, the next int must be 1 and the disk field
                                                        // 0, or the jar counts as spanned.
                                                        if (locator.readIntLe() != 1 || diskWithCentralDir != 0) {
                                                            throw IOException("unsupported zip: spanned")
                                                        }
                                                        // The zip64 record replaces eocd with a 64-bit entry
                                                        // count and directory offset but keeps
                                                        // commentByteCount from the record the scan found.
                                                        eocd = handle.source(zip64EocdOffset).buffer().use { zip64Eocd ->
                                                            val signature = zip64Eocd.readIntLe()
                                                            if (signature != 101075792) {
                                                                throw IOException(
                                                                    "bad zip: expected " +
                                                                        ZipFilesKt.b(101075792) + " but was " +
                                                                        ZipFilesKt.b(signature)
                                                                )
                                                            }
                                                            zip64Eocd.skip(12L)
                                                            val diskNumber = zip64Eocd.readIntLe()
                                                            val diskWithCentralDirStart = zip64Eocd.readIntLe()
                                                            val entryCount = zip64Eocd.readLongLe()
                                                            if (entryCount != zip64Eocd.readLongLe() ||
                                                                diskNumber != 0 || diskWithCentralDirStart != 0
                                                            ) {
                                                                throw IOException("unsupported zip: spanned")
                                                            }
                                                            zip64Eocd.skip(8L)
                                                            val directoryOffset = zip64Eocd.readLongLe()
                                                            CentralDirectoryEnd(entryCount, directoryOffset, commentByteCount)
                                                        }
                                                    }
                                                }
                                            }

                                            // Read the central directory.
                                            val entries = ArrayList<ZipEntry>()
                                            // The central directory is read entryCount times from
                                            // directoryOffset; any entry whose b is at or past
                                            // that offset aborts the jar, and only entries whose a
                                            // passes ZipPathFilter.shouldKeep are kept.
                                            handle.source(eocd.directoryOffset).buffer().use { metadata ->
                                                val entryCount = eocd.entryCount
                                                var index = 0L
                                                while (index < entryCount) {
                                                    val entry = ZipFilesKt.c(metadata)
                                                    if (entry.b >= eocd.directoryOffset) {
                                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                                    }
                                                    if (ZipPathFilter.shouldKeep(entry.a)) {
                                                        entries.add(entry)
                                                    }
                                                    index += 1L
                                                }
                                            }
                                            // The kept entries go through ZipFilesKt.a before the
                                            // ZipFileSystem is built with the comment text, and
                                            // break ends the scan at the first usable record.
                                            val index = ZipFilesKt.a(entries)
                                            result = ZipFileSystem(zipPath, fileSystemDelegate, index, comment)
                                            break
                                        }
                                        scanOffset += -1L
                                    } while (scanOffset >= stopOffset)
                                    // Running out of offsets without a usable record throws.
                                    result ?: throw IOException("not a zip: end of central directory signature not found")
                                } catch (e: Throwable) {
                                    // On any failure the handle is closed, a close error is
                                    // attached as suppressed, and the original is rethrown, so one
                                    // unreadable jar makes the whole invoke throw rather than
                                    // being skipped.
                                    try {
                                        handle.close()
                                    } catch (closeError: Throwable) {
                                        e.addSuppressed(closeError)
                                    }
                                    throw e
                                }
                            try {
                                handle.close()
                            } catch (e: Throwable) {
                                // A failed close after a successful read is ignored.
                            }
                            // Each jar is mounted at ResourceFileSystem.ROOT rather than at its
                            // file path.
                            jarRoot = Pair(zipFileSystem, ResourceFileSystem.ROOT)
                        }
                    }
                    if (jarRoot != null) {
                        jarRoots.add(jarRoot)
                    }
                }

                // The jar list is passed to CollectionsKt2.concat first and the directory list
                // second.
                CollectionsKt2.concat(jarRoots, roots)
            }
            4 -> {
                val fontLoader = target as FontLoader
                val cacheDir = fontLoader.context.getCacheDir()
                // getCacheDir can return null, in which case no File is built; the directory
                // itself is not created here.
                if (cacheDir != null) File(cacheDir, "rc_paywall_fonts")
                else null
            }
            5 -> {
                // Branch 5 and the default branch each clear one field, hand the node to its
                // class's w1, and report true.
                val node = target as TextAnnotatedStringNode
                node.z = null
                TextAnnotatedStringNode.w1(node)
                true
            }
            else -> {
                // Every caseIndex outside 0 to 5, negatives included, lands here and expects a
                // TextStringSimpleNode.
                val node = target as TextStringSimpleNode
                node.y = null
                TextStringSimpleNode.w1(node)
                true
            }
        }
    }
}
