/*
 * Looks up the signing certificate of the package "com.twodoor.draletra" and returns the SHA-1 of
 * its first signature as lowercase hex, or null. getAppCertificateSha1 picks the PackageManager
 * call that fits the API level, then hands the first signature to computeSha1. When the package is
 * not found or SHA1 is unavailable, the exception is sent to Crashlytics and null is returned.
 */
package com.velrefen.draletra.ui.mainActivity.usecase

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import com.google.common.io.BaseEncoding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CertificateProviderUseCase {
	companion object {
		fun getAppCertificateSha1(packageManager: PackageManager): String? {
			return try {
				val signatures: Array<Signature>? =
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						// From API P the certificates come from signingInfo, and from TIRAMISU the
						// flags are passed as PackageInfoFlags.
						val pkgInfo =
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
								packageManager.getPackageInfo(
									"com.twodoor.draletra",
									PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES.toLong())
								)
							} else {
								@Suppress("DEPRECATION")
								packageManager.getPackageInfo(
									"com.twodoor.draletra",
									PackageManager.GET_SIGNING_CERTIFICATES
								)
							}
						val info = pkgInfo.signingInfo ?: null
						if (info != null) {
							// With several signers the current APK signers are used, and otherwise
							// the rotation history is used.
							if (info.hasMultipleSigners()) info.apkContentsSigners else info.signingCertificateHistory
						} else null
					} else {
						@Suppress("DEPRECATION")
						val pkgInfo = packageManager.getPackageInfo(
							"com.twodoor.draletra",
							PackageManager.GET_SIGNATURES
						)
						pkgInfo.signatures
					}

				// A null or empty array returns null instead of indexing into it.
				if (signatures.isNullOrEmpty()) {
					null
				} else {
					computeSha1(signatures[0])
				}
			} catch (e: PackageManager.NameNotFoundException) {
				FirebaseCrashlytics.getInstance().recordException(e)
				null
			}
		}

		fun computeSha1(signature: Signature): String? {
			return try {
				val raw = signature.toByteArray()
				val md = MessageDigest.getInstance("SHA1")
				val digest = md.digest(raw)
				// The 20-byte digest becomes 40 lowercase hex characters.
				BaseEncoding.base16().lowerCase().encode(digest)
			} catch (e: NoSuchAlgorithmException) {
				FirebaseCrashlytics.getInstance().recordException(e)
				null
			}
		}
	}
}
