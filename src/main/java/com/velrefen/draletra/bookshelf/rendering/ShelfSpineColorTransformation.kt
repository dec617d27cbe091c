/*
 * A Glide transformation that turns a cover into a 1×1 bitmap of the spine background colour from
 * ShelfSpineColors, so the result is cached by Glide and read back as one pixel. All instances are
 * equal and share one hash and one cache key.
 */
package com.velrefen.draletra.bookshelf.rendering

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

class ShelfSpineColorTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // Reduces the cover to a single pixel holding its spine background colour.
        val result = pool.get(1, 1, Bitmap.Config.ARGB_8888)
        result.eraseColor(ShelfSpineColors.fromBitmap(toTransform).background)
        return result
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is only the constant id, so changing the colour algorithm without changing the
        // id leaves earlier cached results in place.
        messageDigest.update(id.toByteArray(Charsets.UTF_8))
    }

    override fun equals(other: Any?): Boolean = other is ShelfSpineColorTransformation

    override fun hashCode(): Int = 692386740

    private companion object {
        const val id = "draletra.bookshelf.cover-spine-colors.v1"
    }
}
