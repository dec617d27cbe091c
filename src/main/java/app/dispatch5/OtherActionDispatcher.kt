/*
 * A single zero-argument function that picks one of several unrelated actions by its opcode and
 * runs it on two untyped operands, first and second. Each branch casts the operands to the types
 * it needs, so a caller must pair each opcode with operands of exactly those types, or the cast
 * throws ClassCastException. The branches cover XML decoding and the ordering of a composite
 * descriptor's children, picking video qualities for a camera, removing a camera availability
 * callback, UI actions on two fragments, and a digit-count error message. No state lives beyond
 * the three constructor values, so the same instance gives the same kind of result on every call.
 */
package app.dispatch5

// Left out of the build (README): the first commit's opcodes 0-5, 7, 8, 10, 12, 15 and the else branch of
// ActionDispatcher, which nothing in this version constructs, written against library internals (xmlutil's
// XmlDecoderBase, ParentInfo, XmlOrderNode; CameraX's MimeMatchedVideoCapabilities, ActiveCamera,
// Camera2CameraStatusMonitor; kotlinx-datetime's NumberSpanParserOperation) and classes found nowhere in the
// tree (SaveBitmapLambda, FunctionReferenceDispatcher, QualityMapping).

import android.hardware.camera2.CameraManager
import androidx.camera.camera2.pipe.compat.ActiveCamera
import androidx.camera.core.DynamicRange
import androidx.camera.video.MimeMatchedVideoCapabilities
import androidx.camera.video.Quality
import androidx.camera.video.internal.config.DynamicRangeFormatComboRegistry
import androidx.camera.video.internal.config.FormatComboRegistry
import androidx.camera.video.internal.encoder.VideoEncoderInfo
import androidx.lifecycle.viewModelScope
import app.calendar.SaveBitmapLambda
import app.dispatch6.LambdaDispatcher
import app.draletra.references.FunctionReferenceDispatcher
import app.ordering.OrderedDescriptors
import app.video.QualityMapping
import com.velrefen.draletra.show
import com.velrefen.draletra.databinding.DialogKindleImportBinding
import com.velrefen.draletra.databinding.ReadingSessionsCalendarLayoutBinding
import com.velrefen.draletra.ui.booksImport.kindle.presentation.KindleLibraryImportDialogFragment
import com.velrefen.draletra.ui.readingSessionsCalendar.ReadingSessionCalendarFragment
import kotlinx.coroutines.launch
import kotlinx.datetime.internal.format.parser.NumberSpanParserOperation
import kotlinx.serialization.descriptors.SerialKind
import nl.adaptivity.xmlutil.XmlUtil
import nl.adaptivity.xmlutil.serialization.OutputKind
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.XmlDecoderBase
import nl.adaptivity.xmlutil.serialization.impl.OrderMatrix
import nl.adaptivity.xmlutil.serialization.impl.PseudoBufferedReader
import nl.adaptivity.xmlutil.serialization.structure.ParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlAttributeMapDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlCompositeDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlListDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderConstraint
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNode
import nl.adaptivity.xmlutil.serialization.structure.XmlOrderNodeKt
import nl.adaptivity.xmlutil.serialization.structure.XmlRootDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlTypeDescriptor
import kotlin.jvm.internal.Ref

/**
 * The meaning of first and second changes with opcode, because only the chosen branch reads them.
 */
class OtherActionDispatcher(
    val opcode: Int,
    val first: Any?,
    val second: Any?,
) : Function0<Any?> {

    /**
     * The return value depends on the branch: a reader, a split list, a descriptor, an ordering
     * result, a QualityMapping, a message string, or Unit for the branches that only cause side
     * effects.
     */
    override fun invoke(): Any? {
        return when (opcode) {
            0 -> {
                val outer = first as XmlDecoderBase
                val decoder = second as XmlDecoderBase.StringDecoder
                // The outer decoder and two of the string decoder's fields go into a
                // StringDecoderStream, which is then wrapped in a PseudoBufferedReader.
                PseudoBufferedReader(StringDecoderStream(outer, decoder.d_2, decoder.e))
            }

            1 -> {
                val decoder = first as XmlDecoderBase.TextualListDecoder
                val list = second as XmlListDescriptor
                // The spread operator passes each entry of the descriptor's array to String.split
                // as its own delimiter, so any one of them separates items.
                XmlUtil.e(decoder.M()).split(*list.m)
            }

            2 -> {
                val parentInfo = first as ParentInfo
                val config = second as XmlConfig
                val thisDescriptor = parentInfo.t
                // A contextual kind returns a value read straight from the parent info without
                // asking the config; every other kind goes through config.a with the parent's
                // namespace.
                if (thisDescriptor.kind == SerialKind.CONTEXTUAL) {
                    parentInfo.a.e
                } else {
                    config.a(parentInfo.a.b_3.namespace, thisDescriptor)
                }
            }

            3 -> {
                val descriptor = first as XmlCompositeDescriptor
                val codecConfig = second as XML.XmlCodecConfig
                val typeDescriptor = descriptor.e
                val serialDescriptor = typeDescriptor.a
                // Reading the lazy value gets the type's order constraints; null selects the
                // declaration-order path, and a collection selects the constraint-graph path.
                val rules = (typeDescriptor.j as Lazy<*>).value as Collection<XmlOrderConstraint>?

                if (rules == null) {
                    // No order constraints: descriptors follow declaration order
                    val defaultToAttributeMap = codecConfig.c().f.y()
                    val elementCount = serialDescriptor.elementsCount
                    val elements = ArrayList<XmlDescriptor>(elementCount)
                    // Int.MAX_VALUE means "not yet claimed" when attribute maps are the default,
                    // so the first attribute-map child claims the slot; otherwise -1 means none.
                    // Example: with the default on, children 0 to 2, and child 1 an attribute map,
                    // anyIndex becomes 1; with no such child, MAX_VALUE turns into -1 below.
                    var anyIndex = if (defaultToAttributeMap) Int.MAX_VALUE else -1
                    // -3 means no child was picked; the last property for which info.g is true
                    // overwrites it.
                    var valueChildIndex = -3

                    for (prop in 0 until elementCount) {
                        val info = ParentInfo(codecConfig.c(), descriptor, prop)

                        // Descriptors are built in declaration order, so elements[i] always
                        // belongs to property i.
                        val outDescriptor = XmlDescriptor.a(codecConfig, info, info, true)

                        if (info.g == true) valueChildIndex = prop

                        if (
                            (info.o && outDescriptor is XmlAttributeMapDescriptor)
                            || (anyIndex == Int.MAX_VALUE && defaultToAttributeMap && outDescriptor is XmlAttributeMapDescriptor)
                        ) {
                            anyIndex = prop
                        }

                        elements.add(outDescriptor)
                    }

                    // Declaration order needs neither a positions array nor an order matrix, so
                    // both are passed as null.
                    OrderedDescriptors(
                        descriptor,
                        elements,
                        if (anyIndex == Int.MAX_VALUE) -1 else anyIndex,
                        valueChildIndex,
                        null,
                        null,
                    )
                } else {
                    // In this path XmlCompositeDescriptor.A fills descriptor slots while the
                    // constraint graph is walked, and requireNoNulls below throws
                    // IllegalArgumentException if any slot stays empty.
                    val elementCount = descriptor.q()
                    val descriptors = arrayOfNulls<XmlDescriptor>(elementCount)
                    val policy = codecConfig.c().f
                    // IntRef holders let XmlCompositeDescriptor.A change these two indices in
                    // place across all the walks.
                    val attrMapIndex = Ref.IntRef()
                    // Here "none" starts as -3 when attribute maps are not the default, and
                    // MAX_VALUE is turned back into -3 at the end.
                    attrMapIndex.element = if (policy.y()) Int.MAX_VALUE else -3
                    val valueChildIndex = Ref.IntRef()
                    valueChildIndex.element = -3

                    // Each root from XmlOrderNodeKt.d begins its own walk: the root goes into
                    // flattened first, XmlOrderNodeKt.a adds further nodes using the seen array,
                    // and every node in flattened is handed to XmlCompositeDescriptor.A with the
                    // shared index refs.
                    for (root in XmlOrderNodeKt.d(rules, descriptor.q())) {
                        val seen = BooleanArray(XmlOrderNodeKt.b(root) + 1)
                        val flattened = ArrayList<XmlOrderNode>()
                        flattened.add(root)
                        XmlOrderNodeKt.a(root, seen, flattened)
                        for (node in flattened) {
                            XmlCompositeDescriptor.A(node, descriptors, codecConfig, descriptor, attrMapIndex, policy, valueChildIndex)
                        }
                    }

                    // Every slot must be filled before the policy checks the constraints against
                    // the built descriptors.
                    val initialElements = descriptors.toList().requireNoNulls()
                    val updatedRules = policy.q(rules, initialElements)
                    // If policy.q returns constraints unequal to the originals, the slots are
                    // cleared and the walk runs again, so the descriptors come only from the
                    // updated set.
                    if (rules != updatedRules) {
                        println("Order constraints updated for validity")
                        descriptors.fill(null)
                        for (root in XmlOrderNodeKt.d(updatedRules, descriptor.q())) {
                            val seen = BooleanArray(XmlOrderNodeKt.b(root) + 1)
                            val flattened = ArrayList<XmlOrderNode>()
                            flattened.add(root)
                            XmlOrderNodeKt.a(root, seen, flattened)
                            for (node in flattened) {
                                XmlCompositeDescriptor.A(node, descriptors, codecConfig, descriptor, attrMapIndex, policy, valueChildIndex)
                            }
                        }
                    }

                    val elements = descriptors.requireNoNulls().toList()
                    // A new node set is built from the updated constraints; the nodes used for the
                    // descriptor walks are not reused.
                    val ruleNodes = XmlOrderNodeKt.d(updatedRules, descriptor.q())
                    val matrix = OrderMatrix(elements.size)
                    val serialCount = serialDescriptor.elementsCount
                    val nodes = arrayOfNulls<XmlOrderNode>(serialCount)
                    val elementNodes = ArrayList<XmlOrderNode>(serialDescriptor.elementsCount)
                    val attributeNodes = ArrayList<XmlOrderNode>(serialDescriptor.elementsCount)
                    for (node in ruleNodes) {
                        // Only nodes with an empty b list are handed, along with the slot array
                        // and both groups, to XmlOrderNodeKt.c.
                        if (node.b.isEmpty()) {
                            XmlOrderNodeKt.c(nodes, elements, attributeNodes, elementNodes, node)
                        }
                    }
                    // Elements without any constraint get a node of their own
                    for (index in 0 until serialCount) {
                        if (nodes[index] == null) {
                            // Putting the new node into attributeNodes or elementNodes by its
                            // output kind makes sure the placement loop below also gives it a
                            // position.
                            val node = XmlOrderNode(index)
                            nodes[index] = node
                            when (elements[index].a()) {
                                OutputKind.Attribute -> attributeNodes.add(node)
                                else -> elementNodes.add(node)
                            }
                        }
                    }

                    // order lists child indices by position, and positions is its inverse; -1
                    // means not yet placed, which is what priority checks for.
                    val order = IntArray(serialDescriptor.elementsCount) { -1 }
                    val positions = IntArray(serialDescriptor.elementsCount) { -1 }
                    val edgeConstraints = ArrayList<XmlOrderConstraint>(elements.size)
                    var nextPosition = 0
                    // Attributes are processed before elements, and nextPosition keeps counting
                    // across both groups, so every attribute gets a lower position than every
                    // element. Example: two attributes and three elements take positions 0 to 1
                    // and 2 to 4.
                    for (group in arrayOf(attributeNodes, elementNodes)) {
                        val headNodes = ArrayList<XmlOrderNode>(group.size)
                        val middleNodes = ArrayList<XmlOrderNode>(group.size)
                        val tailNodes = ArrayList<XmlOrderNode>(group.size)
                        for (node in group) {
                            // Ordinals 0, 1 and 2 sort a node into the head, middle or tail
                            // bucket; any other ordinal throws.
                            when (node.d.ordinal) {
                                0 -> headNodes.add(node)
                                1 -> middleNodes.add(node)
                                2 -> tailNodes.add(node)
                                else -> throw NoWhenBranchMatchedException()
                            }
                        }

                        // Each head gets an edge constraint toward -2 and a matrix.d entry against
                        // every middle and tail node; each tail then gets the mirrored constraint
                        // from -2 and a matrix.b entry against every middle node.
                        for (head in headNodes) {
                            val headIndex = head.a
                            edgeConstraints.add(XmlOrderConstraint(headIndex, -2))
                            for (middle in middleNodes) {
                                matrix.d(headIndex, middle.a)
                            }
                            for (tail in tailNodes) {
                                matrix.d(headIndex, tail.a)
                            }
                        }
                        for (tail in tailNodes) {
                            val tailIndex = tail.a
                            edgeConstraints.add(XmlOrderConstraint(-2, tailIndex))
                            for (middle in middleNodes) {
                                matrix.b(tailIndex, middle.a)
                            }
                        }

                        // The buckets are placed head, then middle, then tail, so within a group
                        // every head gets a lower position than every middle or tail node.
                        for (bucket in arrayOf(headNodes, middleNodes, tailNodes)) {
                            val inBucket = BooleanArray(elements.size)
                            for (node in bucket) {
                                inBucket[node.a] = true
                            }
                            // Start with the nodes that have no predecessor inside this bucket
                            val candidates = bucket.filterTo(ArrayList<XmlOrderNode>(bucket.size)) { node ->
                                node.b.none { inBucket[it.a] }
                            }
                            val checked = BooleanArray(elements.size)

                            // Nodes whose predecessors are not all placed yet sort after all others
                            fun priority(node: XmlOrderNode): Int {
                                val index = node.a
                                if (checked[index]) return index
                                if (node.b.any { positions[it.a] < 0 }) return serialDescriptor.elementsCount
                                checked[index] = true
                                return index
                            }

                            // Each round removes the lowest-ranked candidate; on a tie the
                            // earliest one wins, because only a strictly smaller value moves
                            // minIndex. That node takes the next position, then its successors in
                            // the same bucket join the candidates unless they are already there.
                            while (candidates.isNotEmpty()) {
                                val nextIndex = when {
                                    candidates.isEmpty() -> -1
                                    candidates.size == 1 -> 0
                                    else -> {
                                        var minPriority = priority(candidates[0])
                                        var minIndex = 0
                                        for (i in 1 until candidates.size) {
                                            val candidatePriority = priority(candidates[i])
                                            if (minPriority > candidatePriority) {
                                                minPriority = candidatePriority
                                                minIndex = i
                                            }
                                        }
                                        minIndex
                                    }
                                }
                                val node = candidates.removeAt(nextIndex)
                                val index = node.a
                                order[nextPosition] = index
                                positions[index] = nextPosition
                                nextPosition++
                                for (successor in node.c) {
                                    // The matrix records every successor against the placed index,
                                    // even when the successor lies outside this bucket.
                                    matrix.b(successor.a, index)
                                    if (inBucket[successor.a] && !candidates.contains(successor)) {
                                        candidates.add(successor)
                                    }
                                }
                            }
                        }
                    }

                    // MAX_VALUE means no attribute-map child was claimed and is reported as -3.
                    val attrMap = attrMapIndex.element
                    // Unlike the declaration-order result, this one carries the positions array
                    // and the order matrix.
                    OrderedDescriptors(
                        descriptor,
                        elements,
                        if (attrMap == Int.MAX_VALUE) -3 else attrMap,
                        valueChildIndex.element,
                        positions,
                        matrix,
                    )
                }
            }

            4 -> {
                val config = first as XML.XmlCodecConfig
                val baseParent = (second as XmlRootDescriptor).b_3
                // The root's b_3 value is passed as both ParentInfo arguments, with false where
                // branch 3 passes true.
                XmlDescriptor.a(config, baseParent, baseParent, false)
            }

            5 -> {
                val config = first as XmlConfig
                val serialProp = second as XmlTypeDescriptor
                config.f.a(serialProp.a)
            }

            7 -> {
                val fragment = first as ReadingSessionCalendarFragment
                val binding = second as ReadingSessionsCalendarLayoutBinding
                // Shares the calendar view from the view model's scope
                val vm = fragment.getViewModel()
                val sharedView = binding.sharableCalendarView
                val context = fragment.requireContext()
                // The SaveBitmapLambda block runs on the view model's dispatcher in
                // viewModelScope, so clearing the view model cancels it; show() runs right after
                // the launch, without waiting for the block to finish.
                vm.viewModelScope.launch(
                    vm.dispatcher,
                    block = SaveBitmapLambda(fragment.shareHelper.value, sharedView, context, vm, null, 6),
                )
                binding.sharableCalendarView.show()
                Unit
            }

            8 -> {
                val finder = first as VideoEncoderInfo.Finder
                val capsIn = second as MimeMatchedVideoCapabilities
                val mimeType = capsIn.a
                val capsOp = capsIn.b
                // Every early return gives an empty QualityMapping: when there is no encoder info
                // for the MIME type, no supported dynamic range, no overlap with the registered
                // ranges, or no quality with a usable size.
                val encoderInfo = finder.a(mimeType) ?: return QualityMapping()
                val profiles = capsOp.supportedDynamicRanges
                if (profiles.isEmpty()) return QualityMapping()
                // Dynamic ranges with at least one format combination for this MIME type
                val dynamicRangesForMime = LinkedHashSet<DynamicRange>()
                // A dynamic range counts when any inner map of its registry holds formats for this
                // MIME type.
                val registries = DynamicRangeFormatComboRegistry.g.value as Map<DynamicRange, FormatComboRegistry>
                for ((dynamicRange, registry) in registries) {
                    val formats = ArrayList<Any?>()
                    for (formatsByMime in registry.a.values) {
                        val mimeFormats = formatsByMime[mimeType]
                        if (mimeFormats != null) {
                            formats.addAll(mimeFormats)
                        }
                    }
                    if (formats.isNotEmpty()) {
                        dynamicRangesForMime.add(dynamicRange)
                    }
                }
                // intersect keeps the order of profiles and drops ranges that have no format for
                // this MIME type.
                val supportedDynamicRanges = profiles.intersect(dynamicRangesForMime)
                if (supportedDynamicRanges.isEmpty()) return QualityMapping()
                val cameraVideoSizes = capsOp.getSupportedResolutions(34)
                // A hash set makes each size lookup below constant-time.
                val videoSizes2 = cameraVideoSizes.toHashSet()
                // For each constant quality, the first typical size that is in the camera's list
                // and for which encoderInfo.d(width, height) is true becomes that quality's size;
                // qualities with no such size are dropped. Example: with typical sizes A then B
                // and only B passing both checks, the quality maps to B.
                val qualitySizes = ArrayList(Quality.i)
                    .filterIsInstance<Quality.ConstantQuality>()
                    .mapNotNull { quality: Quality.ConstantQuality ->
                        quality.typicalSizes
                            .firstOrNull { videoSizes2.contains(it) && encoderInfo.d(it.width, it.height) }
                            ?.let { quality to it }
                    }
                    .toMap()
                if (qualitySizes.isEmpty()) QualityMapping() else QualityMapping(supportedDynamicRanges, qualitySizes)
            }

            10 -> {
                val dispatcher = first as LambdaDispatcher
                val activeCamera = second as ActiveCamera
                dispatcher.invoke(activeCamera)
                Unit
            }

            12 -> {
                val cameraStatusMonitor = first as androidx.camera.camera2.pipe.compat.Camera2CameraStatusMonitor
                val callback = second as CameraManager.AvailabilityCallback
                val manager = cameraStatusMonitor.c
                // This removes the given availability callback from the monitor's camera manager,
                // and the branch returns the call's Unit.
                manager.unregisterAvailabilityCallback(callback)
            }

            15 -> {
                val binding = first as DialogKindleImportBinding
                val fragment = second as KindleLibraryImportDialogFragment
                binding.webview.show()
                // The fragment's onLoginStatusFetched is wrapped as a function reference, so the
                // webview's login check reports its status back to that fragment.
                binding.webview.checkLoginStatus(FunctionReferenceDispatcher(1, fragment, KindleLibraryImportDialogFragment::class.java, "onLoginStatusFetched", "onLoginStatusFetched(Lcom/velrefen/draletra/ui/booksImport/goodReads/presentation/models/BooksImportAuthenticationStatus;)V", 0, 21))
                Unit
            }

            else -> {
                // Any opcode not listed above lands here, so a wrong opcode shows up as a
                // ClassCastException on these casts rather than as a missing branch.
                val digitCounter = first as Ref.IntRef
                val parser = second as NumberSpanParserOperation
                "Only found ${digitCounter.element} digits in a row, but need to parse ${parser.b()}"
            }
        }
    }
}
