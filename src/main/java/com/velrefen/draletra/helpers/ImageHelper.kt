package com.velrefen.draletra.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.velrefen.draletra.DraletraApp
import com.velrefen.draletra.models.book.BookModel
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Photo files and bitmaps for covers, quotes and readathon images: camera target files shared
 * through the app's FileProvider, decoding scaled down and turned upright by their EXIF
 * orientation, and JPEGs saved in the app's files directory.
 */
class ImageHelper {

    /** A new camera target file, its content Uri (authority packageName + ".provider") and path. */
    fun createImageFileAndUri(context: Context): Pair<Uri, String> {
        val file = createImageFile(context) ?: throw IOException("Could not create an image file")
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
        return uri to file.absolutePath
    }

    /** The whole image, upright; null when there is no Uri or it can't be decoded. */
    fun loadBitmap(context: Context, uri: Uri?): Bitmap? {
        uri ?: return null
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return null
        return rotateUpright(bitmap, orientationOf(context, null, uri))
    }

    /** The image decoded at no more than [MAX_SIDE] pixels a side, upright. */
    fun loadScaledBitmap(context: Context, uri: Uri?): Bitmap? {
        uri ?: return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // A bounds-only decode returns no bitmap: only a missing stream ends the load here.
        (context.contentResolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight) }
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: return null
        return rotateUpright(bitmap, orientationOf(context, null, uri))
    }

    /** Writes the bitmap as a JPEG named [fileName] in the app's files directory. */
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String) {
        context.openFileOutput(fileName, Context.MODE_PRIVATE).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it)
        }
    }

    /**
     * A picked or photographed cover made ready to keep: turned upright by the EXIF orientation of
     * the file at [path] or of [uri], and scaled to at most [MAX_SIDE] a side. Null when the
     * bitmap is gone.
     */
    fun doMagicStuffWithTheBitmap(
        context: Context,
        bitmapRef: WeakReference<Bitmap>,
        path: String?,
        uri: Uri?,
    ): Bitmap? {
        val bitmap = bitmapRef.get() ?: return null
        val upright = rotateUpright(bitmap, orientationOf(context, path, uri))
        val scale = MAX_SIDE.toFloat() / maxOf(upright.width, upright.height)
        if (scale >= 1f) return upright
        return Bitmap.createScaledBitmap(upright, (upright.width * scale).toInt(), (upright.height * scale).toInt(), true)
    }

    /**
     * What to show as the book's cover: its saved local image when that file exists, else its
     * cover or image URL; null when it has none.
     */
    fun getValidCoverImage(book: BookModel): Any? {
        val localName = book.localImageName?.takeUnless { it.isBlank() }
        val filesDir = DraletraApp.context?.filesDir
        if (localName != null && filesDir != null) {
            val file = File(filesDir, localName)
            if (file.exists()) return file
        }
        return book.coverUrl?.takeUnless { it.isBlank() } ?: book.imageUrl?.takeUnless { it.isBlank() }
    }

    private fun sampleSize(width: Int, height: Int): Int {
        var sample = 1
        while ((width + sample - 1) / sample > MAX_SIDE || (height + sample - 1) / sample > MAX_SIDE) sample *= 2
        return sample
    }

    private fun orientationOf(context: Context, path: String?, uri: Uri?): Int = try {
        when {
            path != null -> ExifInterface(path)
            uri != null -> context.contentResolver.openInputStream(uri)?.use { ExifInterface(it) }
            else -> null
        }?.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            ?: ExifInterface.ORIENTATION_NORMAL
    } catch (e: IOException) {
        ExifInterface.ORIENTATION_NORMAL
    }

    private fun rotateUpright(bitmap: Bitmap, orientation: Int): Bitmap {
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    companion object {
        private const val MAX_SIDE = 1024
        private const val JPEG_QUALITY = 90

        @Volatile
        private var instance: ImageHelper? = null

        @JvmStatic
        fun getInstance(): ImageHelper =
            instance ?: synchronized(this) { instance ?: ImageHelper().also { instance = it } }

        /** An empty JPEG file for the camera to write into; null when it can't be created. */
        @JvmStatic
        fun createImageFile(context: Context): File? = try {
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            File.createTempFile("JPEG_${stamp}_", ".jpg", context.getExternalFilesDir(null) ?: context.filesDir)
        } catch (e: IOException) {
            null
        }
    }
}
