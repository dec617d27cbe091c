/*
 * Downloads a calrenix costume image with Glide, keeps a copy in the app's files directory, and
 * returns that copy's absolute path.
 */
package com.velrefen.draletra.ui.calrenix.usecase

import android.content.Context
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream

class FetchCalrenixCostumeRewardUseCase(
    private val context: Context
) {

    fun cacheCostumeImage(costumeUrl: String, calrenixId: String): String {
        with(context) {
            // For calrenix id 12, the file is filesDir/12costume.png.
            val outputFile = File(filesDir, "${calrenixId}costume.png")

            // A cached file is returned as is, so the same calrenix id is never downloaded twice.
            if (outputFile.exists()) return outputFile.absolutePath

            // get() blocks the calling thread until Glide has the file, so this must run off the
            // main thread.
            val downloaded = Glide.with(this)
                .asFile()
                .load(costumeUrl)
                .submit()
                .get()

            downloaded.inputStream().use { input ->
                FileOutputStream(outputFile).use { output ->
                    input.copyTo(output)
                }
            }

            return outputFile.absolutePath
        }
    }
}
