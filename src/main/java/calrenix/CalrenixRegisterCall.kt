/*
 * Sends a user's registration to the repository's addSubscriber endpoint as multipart form fields
 * and maps the response to a RequestResult. A successful HTTP response gives Success with an empty
 * string. A failed response is logged to Crashlytics and gives Error, and any thrown exception is
 * printed and also gives Error.
 */
package calrenix

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixRegisterUserModel
import com.velrefen.draletra.repositories.calrenix.common.CalrenixRegisterImpl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

suspend fun CalrenixRegisterCall(
    userModel: CalrenixRegisterUserModel,
    repository: CalrenixRegisterImpl
): RequestResult {
    // Stays null when no report file is set, so addSubscriber then receives a null part.
    var reportFilePart: MultipartBody.Part? = null
    if (userModel.reportFile != null) {
        val requestBody = userModel.reportFile!!.asRequestBody("multipart/form-data".toMediaType())
        reportFilePart = MultipartBody.Part.createFormData("report", userModel.reportFile?.name ?: "report", requestBody)
    }
    try {
        val result = repository.api.addSubscriber(
            MultipartBody.Part.createFormData("id_calrenix", "5"),
            MultipartBody.Part.createFormData("is_pro", userModel.isPro.toString()),
            MultipartBody.Part.createFormData("updated_pro", userModel.updatedPro.toString()),
            MultipartBody.Part.createFormData("email", userModel.email.toString()),
            MultipartBody.Part.createFormData("is_android", "true"),
            reportFilePart
        )
        if (result.isSuccessful){
            return RequestResult.Success("")
        }else {
        FirebaseCrashlytics.getInstance().apply {
            // The error body is read inside use, so it is closed after being turned into a string.
            this.log("Calrenix registration error ${result.errorBody()?.use { it.string() }} / code:  ${result.code()} / msg: ${result.message()}")
            // The Throwable is recorded so that the logged line travels with a non-fatal report.
            this.recordException(Throwable("registration failed"))
        }
        return RequestResult.Error
        }


    } catch (e: Exception) {
        e.printStackTrace()
        return RequestResult.Error
    }
}
