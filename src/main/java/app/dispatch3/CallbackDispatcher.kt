/*
 * Implements a Realm transaction whose branch is chosen by kind, with the three captured values
 * cast to each branch's types. Most branches cast primary to a Realm and write through it, while
 * kinds 12 and 14 to 18 work on the realm passed to execute. Results go back to callers by
 * mutating the passed Ref holders. Any kind not listed falls to the last branch.
 */
package app.dispatch3

import com.parse.ParseFile
import transactions.RealmWriteTransaction
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.user.UserProperties
import com.velrefen.draletra.ui.mainActivity.models.SpecialOfferType
import com.velrefen.draletra.ui.mainActivity.usecase.OfferToShowUseCase
import io.realm.RealmObject
import io.realm.RealmResults
import kotlin.jvm.internal.Ref
import io.realm.Realm

/**
 * Shared callback object; [kind] selects which behaviour a callback runs,
 * the other three values hold the captured arguments.
 */
class CallbackDispatcher(
    val kind: Int,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
) : Realm.Transaction {

    /**
     * Both secondary constructors store the realm as primary and differ only in argument order, so
     * callers must pick the one matching their own order.
     */
    constructor(secondary: Any?, realm: Realm, tertiary: Any?, kind: Int) : this(kind, realm, secondary, tertiary)

    constructor(secondary: Any?, tertiary: Any?, realm: Realm, kind: Int) : this(kind, realm, secondary, tertiary)

    override fun execute(realm: Realm) {
        when (kind) {
            0 -> {
                val boundRealm = primary as Realm
                val dialogRef = secondary as Ref.ObjectRef<String>
                val offerUseCase = tertiary as OfferToShowUseCase
                val properties = boundRealm.where(UserProperties::class.java).findFirst()
                // A stored name wins over the ref's value. The ref is then overwritten, so the
                // caller sees the name read before the stored one is replaced below.
                val dialogToShow = (if (properties == null) null else properties.dialogToShow) ?: dialogRef.element
                dialogRef.element = dialogToShow
                if (properties != null) {
                    // Enum valueOf throws if the name matches no SpecialOfferType constant. For
                    // example, ordinal 5 stores "LIFETIME" and ordinal 0 stores "NO_OFFER".
                    val ordinal = SpecialOfferType.valueOf(dialogToShow).ordinal
                    properties.dialogToShow =
                        when (ordinal) {
                            4 -> "DISCOUNTED_WITH_BANNER"
                            5 -> "LIFETIME"
                            8 -> "DISCOUNTED"
                            else -> "NO_OFFER"
                        }
                    
                }
            }

            1 -> {
                val offerType = secondary as SpecialOfferType
                val properties = tertiary as UserProperties
                val boundRealm = primary as Realm
                // Ordinals above 3 set no flag, but the properties are still upserted.
                when (offerType.ordinal) {
                    0 -> properties.showedBfDialog = true
                    1 -> properties.showedXmasDialog = true
                    2 -> properties.showedNyeDialog = true
                    3 -> properties.showedNyeSpecialDialog = true
                }
                boundRealm.copyToRealmOrUpdate(properties)
            }

            // The function builds the objects from the results and the list, and each one it
            // returns is upserted in this transaction.
            12 -> realm.copyToRealmOrUpdate(
                (primary as Function2<RealmResults<*>, ArrayList<*>, Iterable<RealmObject>>).invoke(
                    secondary as RealmResults<*>,
                    tertiary as ArrayList<*>
                )
            )

            13 -> {
                val calrenix = secondary as CalrenixModel
                val imageFile = tertiary as ParseFile
                val boundRealm = primary as Realm
                // The URL is copied before the upsert so the stored model holds it.
                calrenix.parseImageUrl = imageFile.url
                boundRealm.copyToRealmOrUpdate(calrenix)
            }

            // The achievement, book and note writes live in RealmWriteTransaction.
            14, 15, 16, 17, 18 -> RealmWriteTransaction(kind, primary, secondary, tertiary).execute(realm)

            else -> {
                val boundRealm = primary as Realm
                val calrenixId = secondary as Int?
                val registeredRef = tertiary as Ref.BooleanRef
                val query = boundRealm.where(CalrenixModel::class.java)
                query.equalTo("id", calrenixId)
                val stored = query.findFirst()
                // copyFromRealm gives an unmanaged copy, so registered is read from a detached
                // snapshot.
                val detached = if (stored != null) realm.copyFromRealm(stored) else null
                // registeredRef ends false when no calrenix has this id or when the lookup yields
                // null.
                registeredRef.element = detached?.registered ?: false
            }
        }
    }
}
