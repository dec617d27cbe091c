package app.calrenix

import android.content.Context
import android.graphics.Bitmap
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddCalrenixViewModel
import java.lang.ref.WeakReference
import java.util.UUID

class CalrenixSuspendLambda() {
    /**
     * Saves the image only while the context is alive. localImageName is set and the calrenix
     * stored either way.
     */
    suspend fun addCalrenix(
        viewModel: AddCalrenixViewModel,
        weakContext: WeakReference<Bitmap?>,
        calrenixModel: CalrenixModel,
        isFamilyLink: Boolean
    ) {
        val calrenixName = calrenixModel.calrenixName
        // Example: "My Run!" becomes "My_Run_", then "My_Run__" plus the 32 hex digits of the
        // UUID, then ".jpg". A null name yields the 32 hex digits of a UUID, then ".jpg".
        val imageFileName =
            if (calrenixName != null) {
                val sanitizedCalrenixName =
                    calrenixName.replace(Regex("[^a-zA-Z0-9._-]"), "_")
                        .take(50) // Limit to 50 characters
                val uuid = UUID.randomUUID().toString().replace("-", "").take(50)
                "${sanitizedCalrenixName}_$uuid" // Add a unique identifier to the file name
            } else {
                UUID.randomUUID().toString().replace("-", "")
            }
        val finalFileName = "$imageFileName.jpg" // Add the .jpg extension
        if (weakContext.get() != null) {
            saveCalrenixImage(
                viewModel.saveLocalImageUseCase,
                viewModel.application,
                weakContext,
                finalFileName,
                calrenixModel
            )
        }
        calrenixModel.localImageName = finalFileName
        viewModel.repository.addCalrenix(calrenixModel, isFamilyLink)
    }
}
