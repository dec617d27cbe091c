/*
 * Builds a ReadathonIdTransaction from the id and this use case and runs it on the default Realm,
 * which `use` closes afterwards; any exception goes to Crashlytics instead of propagating.
 */
package app.garsarex

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrefen.draletra.ui.calrenix.usecase.AddCalrenixIdToUserPropertiesUseCase
import io.realm.Realm
import transactions.ReadathonIdTransaction

public infix fun AddCalrenixIdToUserPropertiesUseCase.`CalrenixIdUserPropertiesTask`(calrenixId: Int) {
    try {
        Realm.getDefaultInstance().use {
            it.executeTransaction(ReadathonIdTransaction(calrenixId, this))
        }
    } catch (e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
    }
}
