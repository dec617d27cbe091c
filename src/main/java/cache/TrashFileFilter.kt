/*
 * Accepts a file whose name matches, via StringCompare.matches, the name of the store's file a
 * plus ".trash". A store file named x accepts x.trash.
 */
package cache

import com.revenuecat.purchases.common.caching.PayloadFileStore
import text.StringCompare
import java.io.File
import java.io.FileFilter

public class TrashFileFilter(@JvmField val cache: PayloadFileStore) : FileFilter {
    public override fun accept(file: File): Boolean {
        val name: String = file.getName()
        return StringCompare.matches(name, "${this.cache.a.getName()}.trash", false)
    }
}
