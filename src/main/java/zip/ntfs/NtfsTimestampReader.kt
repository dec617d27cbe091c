package zip.ntfs

import java.io.IOException
import kotlin.jvm.internal.Ref
import okio.RealBufferedSource

// Reads the timestamps of an NTFS extra field; tag 0x0001 holds mtime, atime and ctime in that order.
class NtfsTimestampReader(
  val mtimeRef: Ref.ObjectRef<Long?>,
  val source: RealBufferedSource,
  val atimeRef: Ref.ObjectRef<Long?>,
  val ctimeRef: Ref.ObjectRef<Long?>,
) : (Int, Long) -> Unit {
  override fun invoke(
    tag: Int,
    size: Long,
  ) {
    when (tag) {
      0x0001 -> {
        // A non-null mtime means this tag was already read once for the field, so a second
        // occurrence fails instead of overwriting.
        if (mtimeRef.element != null) {
          throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
        }
        // Tag 0x0001 must hold exactly three 8-byte little-endian values (3 × 8 = 24), so any
        // other size is rejected before reading.
        if (size != 24L) {
          throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
        }
        mtimeRef.element = source.readLongLe()
        atimeRef.element = source.readLongLe()
        ctimeRef.element = source.readLongLe()
      }
    }
  }
}
