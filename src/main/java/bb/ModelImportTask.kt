/*
 * Turns a downloaded weights file into a Model and hands it to the waiting task handlers, and also
 * serves as a Realm transaction that writes the same items list. As a download callback, the bytes
 * flow from header parsing, to sorted tensor extraction, to renaming through the map in Model.m,
 * to Model construction. A failure at any of these stages yields null and quietly stops the chain,
 * so no handler is scheduled. As a transaction, kind picks between writing the items as they are
 * and merging them with the stored CalrenixModel rows.
 */
package bb

import app.dispatch3.ModelRuleRunnable

import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.MTensor
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.appevents.ml.Utils
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.velrefen.draletra.models.calrenix.CalrenixModel

import io.realm.ImportFlag
import io.realm.Realm
import io.realm.RealmModel

import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet

import kotlin.text.Charsets

import org.json.JSONObject

import collections.CollectionUtils

/**
 * The element type of items depends on how the instance is used: TaskHandler when it is a download
 * callback, CalrenixModel or RealmModel when it is a transaction, and the unchecked casts only
 * fail once elements are read.
 */
@Suppress("UNCHECKED_CAST")
class ModelImportTask(val kind: Int, val items: java.util.ArrayList<*>) :
    FileDownloadTask.Callback, Realm.Transaction {

    //FileDownloadTask.Callback
    override fun a(file: File) {
        // Weights file layout: 4-byte little-endian header length, a JSON header of
        // tensor shapes, then the float data of each tensor in sorted key order.
        val tensors: HashMap<String, MTensor>? = if (!CrashShieldHandler.b(Utils::class.java)) {
            // Parsing runs only when CrashShieldHandler.b returns false for Utils; ordinary
            // exceptions from I/O or JSON give null, and any other Throwable is passed to
            // CrashShieldHandler.a before giving null.
            try {
                run parse@{
                    val stream = FileInputStream(file)
                    // The file size is taken from available() and the whole file is read into
                    // memory before any checks.
                    val available = stream.available()
                    val input = DataInputStream(stream)
                    val bytes = ByteArray(available)
                    input.readFully(bytes)
                    input.close()
                    // Fewer than four bytes cannot hold the header length, so there are no
                    // tensors.
                    if (available < 4) {
                        return@parse null
                    }
                    val header = ByteBuffer.wrap(bytes, 0, 4)
                    header.order(ByteOrder.LITTLE_ENDIAN)
                    val jsonLength = header.int
                    // The offset now points at the first float byte, for example a 20-byte header
                    // gives offset 24, and the check below rejects a header that runs past the end
                    // of the file.
                    var offset = jsonLength + 4
                    if (available < offset) {
                        return@parse null
                    }
                    val info = JSONObject(String(bytes, 4, jsonLength, Charsets.UTF_8))
                    val names = info.names() ?: return@parse null
                    val keys = arrayOfNulls<String>(names.length())
                    for (i in keys.indices) {
                        keys[i] = names.getString(i)
                    }
                    // The keys are sorted so they follow the order in which the tensor data is
                    // laid out after the header.
                    if (keys.size > 1) {
                        Arrays.sort(keys)
                    }
                    val result = HashMap<String, MTensor>()
                    for (key in keys) {
                        if (key == null) {
                            continue
                        }
                        val shapeArray = info.getJSONArray(key)
                        val shape = IntArray(shapeArray.length())
                        var count = 1
                        for (i in shape.indices) {
                            shape[i] = shapeArray.getInt(i)
                            count *= shape[i]
                        }
                        // Each float takes four bytes, so a shape [2, 3] gives a count of 6, a
                        // size of 24 and an end of offset + 24.
                        val size = count * 4
                        val end = offset + size
                        // A tensor that runs past the end of the file discards every tensor,
                        // including the ones already parsed.
                        if (end > available) {
                            return@parse null
                        }
                        val buffer = ByteBuffer.wrap(bytes, offset, size)
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        val tensor = MTensor(shape)
                        buffer.asFloatBuffer().get(tensor.c, 0, count)
                        result[key] = tensor
                        // The next tensor starts right after this one, so the data has no gaps
                        // between tensors.
                        offset = end
                    }
                    result
                }
            } catch (e: Exception) {
                null
            } catch (e: Throwable) {
                CrashShieldHandler.a(Utils::class.java, e)
                null
            }
        } else {
            null
        }

        // Rename the tensors by the model's key mapping; an unmapped key drops the whole set.
        val renamed: HashMap<String, MTensor>? = if (tensors != null) {
            // The rename map is read from Model.m only when CrashShieldHandler.b returns false for
            // Model, and it is null otherwise.
            val mapping: Map<String, String>? = if (!CrashShieldHandler.b(Model::class.java)) {
                try {
                    Model.m
                } catch (e: Throwable) {
                    CrashShieldHandler.a(Model::class.java, e)
                    null
                }
            } else {
                null
            }
            run rename@{
                val result = HashMap<String, MTensor>()
                for ((key, value) in tensors) {
                    var name = key
                    // Keys missing from the map keep their own name, while a key mapped to null
                    // makes the whole renamed set null.
                    if (mapping!!.containsKey(key)) {
                        name = mapping[key] ?: return@rename null
                    }
                    // If two keys end up with the same name, the later key in iteration order
                    // replaces the earlier one.
                    result[name] = value
                }
                result
            }
        } else {
            null
        }

        var model: Model? = null
        if (renamed != null) {
            try {
                // A Model that cannot be built leaves model null, so no rule runnable is
                // scheduled.
                model = Model(renamed)
            } catch (e: Exception) {
                model = null
            }
        }
        model?.let {
            // Every handler gets its own ModelRuleRunnable with kind 11 and the shared model,
            // passed to TaskHandler.Companion.b with item.c and a tag built as "<a>_<d>_rule".
            for (item in items as java.util.ArrayList<ModelManager.TaskHandler>) {
                ModelManager.TaskHandler.Companion.b(item.c, "${item.a}_${item.d}_rule", ModelRuleRunnable(11, item, it))
            }
        }
    }

    /**
     * Runs inside the Realm transaction, so all writes below commit or fail together.
     */
    override fun f(realm: Realm) {
        when (kind) {
            1 -> {
                val results = realm.where(CalrenixModel::class.java).findAll()
                // Keep only the first calrenix of each name.
                val seen = HashSet<String?>()
                // The incoming items come before the stored rows, so the filter keeps the incoming
                // record for any repeated calrenixName, and all records with a null name collapse
                // into one.
                val list = CollectionUtils.plus(items as java.util.ArrayList<CalrenixModel>, results).filter {
                    seen.add(it.calrenixName)
                }
                realm.copyToRealmOrUpdate(list)
            }
            else -> {
                // With no import flags, the items are copied or updated with default behaviour.
                val flags = arrayOf<ImportFlag>()
                realm.copyToRealmOrUpdate(items as java.util.ArrayList<RealmModel>, *flags)
            }
        }
    }
}
