package com.velrefen.draletra.base.fragment

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.viewbinding.ViewBinding
import com.velrefen.draletra.base.dialog.BaseBindingDialogFragment
import com.velrefen.draletra.base.dialog.DialogStyle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * A binding dialog whose content is shared as an image: it draws a view into a bitmap and makes
 * the file the image is written to.
 */
abstract class BaseShareViewFragment<VB : ViewBinding>(style: DialogStyle) : BaseBindingDialogFragment<VB>(style) {

    // Height before width; a view without a background is drawn on white, since JPEG has no alpha.
    fun getBitmapFromView(view: View, height: Int, width: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        view.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    fun captureViewBitmap(view: View, height: Int, width: Int): Bitmap = getBitmapFromView(view, height, width)

    fun createShareFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES))
    }
}
