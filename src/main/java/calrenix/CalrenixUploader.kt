/*
 * Saves a CalrenixModel to the default Realm and, when a Parse user is signed in and syncToParse
 * is true, pushes it to Parse. It assigns an id if none is set, clears syncDate and writes through
 * CalrenixRealmTransaction with 0. Next it looks up the CalrenixParse row with a matching
 * calrenixId over the network. A background coroutine fills that row, or a new one, queues its
 * save, and writes to Realm again with 1. Only a found row returns Success; a missing row still
 * uploads a new one but returns Error.
 */
package calrenix

import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import com.parse.ParseUser
import com.velrefen.draletra.models.RequestResult
import com.velrefen.draletra.models.calrenix.CalrenixModel
import com.velrefen.draletra.models.calrenix.CalrenixParse
import io.realm.Realm
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun CalrenixUploader(
    calrenix: CalrenixModel,
    syncToParse: Boolean
): RequestResult {

    if (calrenix.id == null) {
        // The millisecond clock is truncated to Int, so the id keeps only the low 32 bits of the
        // timestamp.
        calrenix.id = System.currentTimeMillis().toInt()
    }

    calrenix.syncDate = 0L
    val realm = Realm.getDefaultInstance()
    val calrenixRealmTransaction = CalrenixRealmTransaction(realm, calrenix, 0)
    realm.executeTransaction(calrenixRealmTransaction)
    realm.close()

    if (ParseUser.getCurrentUser() != null && syncToParse) {
        try {
            if (calrenix.id == null) {
                calrenix.id = Date().time.toInt()
            }

            // first is a blocking network query on the calling thread, so this function must not
            // run on the main thread. When nothing matches, Parse throws a ParseException with
            // OBJECT_NOT_FOUND.
            val calrenixParse = ParseQuery.getQuery(CalrenixParse::class.java)
                .fromNetwork()
                .whereEqualTo("calrenixId", calrenix.id)
                .first

            // The coroutine is not awaited, so Success is returned before the save is queued or
            // the second Realm write runs.
            CoroutineScope(Dispatchers.IO).launch {
                val parse = calrenixParse ?: ParseObject.create(CalrenixParse::class.java)
                try {
                    parse.convertToParse(calrenix)
                    // saveEventually queues the save and does not wait for the network.
                    parse.saveEventually()

                    val realm = Realm.getDefaultInstance()
                    val calrenixRealmTransaction = CalrenixRealmTransaction(realm, calrenix, 1)
                    realm.executeTransaction(calrenixRealmTransaction)
                    realm.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return RequestResult.Success("")

        } catch (ex: Exception) {

            ex.printStackTrace()

            // Any failure other than a missing row ends here with Error, and nothing is uploaded.
            if (ex !is ParseException || ex.code != ParseException.OBJECT_NOT_FOUND) {
                return RequestResult.Error
            }

            CoroutineScope(Dispatchers.IO).launch {
                val calrenixParse = ParseObject.create(CalrenixParse::class.java)
                try {
                    calrenixParse.convertToParse(calrenix)
                    calrenixParse.saveEventually()

                    val realm = Realm.getDefaultInstance()
                    val calrenixRealmTransaction = CalrenixRealmTransaction(realm, calrenix, 1)
                    realm.executeTransaction(calrenixRealmTransaction)
                    realm.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return RequestResult.Error
        }
    } else {
        return RequestResult.Error
    }
}
