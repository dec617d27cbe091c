/*
 * A zero-argument function object that selects one of thirteen branches by caseId, each casting
 * the three captured values to what that branch needs. Some branches forward to billing or actor
 * helpers, one assembles a Compose stack trace from a slot writer, several build XML serialization
 * descriptors, and others run UI work such as permission requests, reflection submission or
 * posting a runnable. The fallback branch only formats a conflict message. Captured values must be
 * supplied in the order and types the branch casts them to.
 */
package com.dornetia.sdk.billing

import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotWriter
import androidx.compose.runtime.changelist.OperationErrorContext
import androidx.compose.runtime.tooling.ComposeStackTraceFrame
import androidx.compose.runtime.tooling.buildTrace
import androidx.lifecycle.viewModelScope
import com.dornetia.sdk.misc.primitives.SequentialActor
import com.dornetia.sdk.misc.primitives.StateActor
import com.dornetia.sdk.misc.primitives.TypedAction
import com.velrefen.draletra.bookshelf.data.library.RealmChangeObserver
import com.velrefen.draletra.databinding.ReadingReflectionDialogBinding
import com.velrefen.draletra.requestPermissions
import com.velrefen.draletra.ui.endSessionNewFlow.EndSessionFlowModel
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadDismissCounterJob
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionDialog
import com.velrefen.draletra.ui.endSessionNewFlow.reflection.ReadingReflectionViewModel
import com.velrefen.draletra.ui.mainActivity.MainActivity
import com.velrefen.draletra.ui.calrenix.addCalrenix.AddReadthonDialogFragment
import com.vanniktech.rxpermission.RealRxPermission
import app.calrenix.DispatchingCallback
import app.dispatch5.XmlDescriptorFactory
import runnables.ObjectRefRunnable
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import kotlinx.datetime.internal.format.parser.AssignableField
import kotlinx.serialization.descriptors.SerialDescriptor
import nl.adaptivity.xmlutil.Namespace
import nl.adaptivity.xmlutil.toNamespace
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.a
import nl.adaptivity.xmlutil.serialization.structure.ParentInfo
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlListDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlTypeDescriptor
import nl.adaptivity.xmlutil.serialization.structure.c
import java.util.concurrent.atomic.AtomicBoolean

/** Runs one of several bundled no-argument callbacks, selected by [caseId]. */
class BillingThunk(val caseId: Int, val first: Any?, val second: Any?, val third: Any?) : () -> Any? {
    /**
     * The result depends on the branch: Unit for side-effect branches, a frame list for 5,
     * descriptors for 7 to 9, and a message string for the fallback.
     */
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> GoogleBillingWrapper.notifyProductsError(first as AtomicBoolean, second as GetStoreProductsCallback, third as BillingError)
            // Here the third value is passed last as the action's input, while branch 2 passes the
            // second value between actor and action.
            1 -> SequentialActor.executeAction(first as SequentialActor<Any>, second as TypedAction<Any>, third)
            2 -> {
                val actor = first as StateActor<Any>
                val action = third as TypedAction<Any>
                StateActor.runAction(actor, second, action)
            }
            3 -> {
                val reducer = first as (Any?, Any?) -> Any?
                val next = third as () -> Any?
                StateActor.applyReducer(reducer, second, next)
            }
            4 -> StateActor.applyActionReducer(first as (Any?, Any?) -> Any?, second as TypedAction<Any>, third as () -> Any?)
            5 -> {
                val anchor = first as Anchor?
                val writer = second as SlotWriter
                val errorContext = third as OperationErrorContext
                if (anchor != null) {
                    // The writer moves forward by the distance from its current group to the
                    // anchor, e.g. current group 4 and anchor index 9 give advanceBy(5), so the
                    // trace starts at the anchored group.
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                val group = writer.currentGroup
                val trace = writer.buildTrace(null, group, null)
                // Only the first frame's offset is used; an empty trace gives null, which skips
                // the frame rewrite below.
                val groupOffset = trace.firstOrNull()?.groupOffset
                var parentTrace = errorContext.buildStackTrace(groupOffset)
                // Point the innermost parent frame at the group offset of the written subtree
                if (groupOffset != null && parentTrace.isNotEmpty()) {
                    val lastFrame = parentTrace.last()
                    val remaining = parentTrace.dropLast(1)
                    // The last frame is replaced, not changed in place: it keeps its source
                    // information and takes the new offset, e.g. [A, B at 2] with offset 7 becomes
                    // [A, B at 7].
                    parentTrace = remaining + listOf(ComposeStackTraceFrame(lastFrame.sourceInformation, groupOffset))
                }
                // Parent frames come first and the subtree's frames follow, giving an
                // outermost-to-innermost order.
                parentTrace + trace
            }
            6 -> {
                val permission = first as RealRxPermission?
                val activity = second as MainActivity
                val fragment = third as AddReadthonDialogFragment
                // The permission is force-unwrapped; the result goes to a callback bound to the
                // activity and the dialog fragment.
                requestPermissions(permission!!, arrayOf("android.permission.CAMERA"), DispatchingCallback(1, activity, fragment))
                Unit
            }
            7 -> {
                val codecConfig = first as XML.XmlCodecConfig
                val serialDescriptor = second as SerialDescriptor
                val namespace = third as Namespace?
                XmlTypeDescriptor(codecConfig.config, serialDescriptor, namespace)
            }
            8 -> {
                val parentInfo = first as SafeParentInfo
                val listDescriptor = second as XmlListDescriptor
                val codecConfig = third as XML.XmlCodecConfig
                val childrenName = parentInfo.h()
                if (childrenName != null) {
                    XmlSerializationPolicy.DeclaredNameInfo(null, a(null, null, null, listDescriptor.tagName.toNamespace(), null), false)
                    // This path always ends in a null pointer failure
                    throw NullPointerException()
                }
                // listDescriptor.k decides whether the parent's g() value is handed on; otherwise
                // null is used, and the child descriptor is built for element index 0 of the list.
                val useNameInfo = if (listDescriptor.k) parentInfo.g() else null
                XmlDescriptor.a(codecConfig, ParentInfo(codecConfig.config, listDescriptor, 0, useNameInfo, listDescriptor.l), parentInfo, false)
            }
            9 -> {
                val typeDescriptor = first as XmlTypeDescriptor
                val namespace = second as Namespace?
                val config = third as XmlConfig
                val serialDescriptor = typeDescriptor.a
                val count = serialDescriptor.elementsCount
                // The array has one slot per serial element, so a descriptor with no elements
                // yields an empty array.
                val descriptors = arrayOfNulls<XmlTypeDescriptor>(count)
                for (i in 0 until count) {
                    val elementDescriptor = c(serialDescriptor.getElementDescriptor(i))
                    // This value does not depend on i, so every element gets the same namespace;
                    // when present it overrides the namespace passed in.
                    val typeName = typeDescriptor.i.b
                    val elementNamespace = if (typeName != null) {
                        typeName.toNamespace()
                    } else {
                        namespace
                    }
                    // Each element's descriptor is produced through config.g.h together with a
                    // factory that captures the same config, element descriptor and namespace.
                    descriptors[i] = config.g.h(elementNamespace, elementDescriptor, XmlDescriptorFactory(config, elementDescriptor, elementNamespace, 1))
                }
                descriptors
            }
            10 -> {
                val dialog = first as ReadingReflectionDialog
                val binding = second as ReadingReflectionDialogBinding
                val model = third as EndSessionFlowModel?
                val text = binding.reflectionInput.text?.toString()
                // The input text is force-unwrapped; with no model the page number and book id are
                // passed as null.
                ReadingReflectionDialog.submitReflection(dialog, text!!, model?.pageNr, model?.bookId)
                if (model != null) {
                    // The pending flag is cleared only after the reflection has been submitted.
                    model.isReflectionPending = false
                }
                // Reading the Lazy value creates the view model if it does not exist yet.
                val viewModel = (dialog.viewModelDelegate as Lazy<*>).value as ReadingReflectionViewModel
                // The counter job runs in viewModelScope on the view model's dispatcher, so
                // clearing the view model cancels it.
                viewModel.viewModelScope.launch(viewModel.dispatcher, block = ReadDismissCounterJob(viewModel, null))
                Unit
            }
            11 -> {
                val observer = first as RealmChangeObserver
                val target = second as Ref.ObjectRef<*>
                val source = third as Ref.ObjectRef<*>
                // Posting defers the transfer between the two refs to the observer's handler
                // thread, after the task currently running there.
                observer.handler.post(ObjectRefRunnable(target, source, 1))
                Unit
            }
            else -> {
                val field = third as AssignableField<*, *>
                "Attempting to assign conflicting values '$first' and '$second' to field '${field.name}'"
            }
        }
    }
}
