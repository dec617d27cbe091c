/*
 * Stages each catalog submission on disk under catalog-submissions/<id>. The id is the hex SHA-256
 * of the local book id and the operation id joined by a NUL character, so the same pair always
 * maps to the same directory. saveSubmission copies the referenced cover and spine images beside
 * the metadata, then writes request.json through a synced temporary file and a rename. Because of
 * that order, load never sees half-written JSON. A directory that already holds request.json or an
 * attempted marker is left as it is, so repeated saves do nothing.
 */
package com.velrefen.draletra.book_catalog.data

import com.google.gson.Gson
import com.velrefen.draletra.book_catalog.domain.CatalogSubmission
import java.io.File
import java.io.IOException
import java.security.MessageDigest

class CatalogSubmissionStore(
    val rootDir: File,
) {
    val submissionsDir = File(rootDir, "catalog-submissions")
    private val gson = Gson()

    fun saveSubmission(submission: CatalogSubmission): String {
        // The 32-byte digest becomes 64 lowercase hex characters, which is exactly the pattern
        // submissionDir requires.
        val submissionId = MessageDigest.getInstance("SHA-256")
            .digest("${submission.localBookId}\u0000${submission.operationId}".toByteArray())
            .joinToString("") { "%02x".format(it) }
        val directory = submissionDir(submissionId).apply {
            if (!isDirectory && !mkdirs()) error("Cannot create catalog submission directory")
        }
        // Already staged or already attempted: keep what is on disk.
        if (File(directory, "attempted").exists() || File(directory, "request.json").exists()) {
            return submissionId
        }

        copyArtwork(File(directory, "cover"), submission.coverImageName)
        copyArtwork(File(directory, "spine"), submission.spineImageName)
        // Writing under a temporary name means a crash mid-write leaves request.tmp, never a
        // partial request.json.
        val temporaryMetadata = File(directory, "request.tmp")

        temporaryMetadata.outputStream().use { output ->
            output.write(gson.toJson(submission)
                .toByteArray())
            // Forces the bytes to storage before the rename makes them visible as request.json.
            output.fd.sync()
        }
        if (!temporaryMetadata.renameTo(File(directory, "request.json"))) {
            throw IOException("Cannot stage catalog metadata")
        }
        return submissionId
    }

    /**
     * Returns null when nothing is staged for the id; malformed JSON makes Gson throw instead.
     */
    fun load(submissionId: String): CatalogSubmission? =
        File(submissionDir(submissionId), "request.json")
            .takeIf(File::isFile)
            ?.reader()
            ?.use { reader -> gson.fromJson(reader, CatalogSubmission::class.java) }

    /** The spine image names the stored submissions still refer to (PersonalSpineFiles keeps them). */
    fun referencedSpineImages(): Set<String> =
        submissionsDir.listFiles().orEmpty().mapNotNullTo(HashSet()) { load(it.name)?.spineImageName }

    /**
     * Files that are already gone are ignored, because File.delete just returns false. The
     * directory and any marker files stay in place.
     */
    fun deleteSubmission(submissionId: String) {
        submissionDir(submissionId).let { directory ->
            File(directory, "cover").delete()
            File(directory, "spine").delete()
            File(directory, "request.json").delete()
        }
    }

    private fun copyArtwork(destination: File, reference: String?) {
        if (reference == null) return
        // Only a bare file name is accepted, so values such as a/b, ../x or a blank string fail
        // with IllegalArgumentException before anything is copied.
        require(reference.isNotBlank() && File(reference).name == reference && reference != "." && reference != "..")
        val source = File(rootDir, reference)
        require(source.isFile && source.length() > 0) { "Personal artwork is missing" }
        source.copyTo(destination, overwrite = true)
    }

    fun submissionDir(submissionId: String): File {
        // Accepts only 64 lowercase hex digits, so an id arriving from worker input cannot point
        // outside submissionsDir.
        require(submissionId.matches(Regex("[a-f0-9]{64}")))
        return File(submissionsDir, submissionId)
    }
}
