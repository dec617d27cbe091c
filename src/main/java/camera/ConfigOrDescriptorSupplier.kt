/*
 * Packs one of three deferred computations into a Function0, chosen by selector and fed by four
 * untyped slots plus a flag. Selector 0 derives an operating mode and session parameters and asks
 * a CameraGraphConfigProvider for a graph config. Selector 1 chooses which XmlDescriptor subtype
 * describes a serial type, and any other selector builds the descriptor for element 0 of an
 * XmlInlineDescriptor. Slots are stored as Any? and cast back in invoke, so each branch relies on
 * the constructor having put the right types in the right slots.
 */
package camera

import android.util.Log
import androidx.camera.camera2.adapter.GraphStateToCameraStateAdapter
import androidx.camera.camera2.adapter.SessionConfigAdapter
import androidx.camera.camera2.impl.CameraGraphConfigProvider
import androidx.camera.core.impl.SessionProcessor
import kotlin.jvm.functions.Function0
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import nl.adaptivity.xmlutil.serialization.OutputKind
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.XmlSerialName
import nl.adaptivity.xmlutil.serialization.XmlSerializationPolicy
import nl.adaptivity.xmlutil.serialization.d
import nl.adaptivity.xmlutil.serialization.structure.ParentInfo
import nl.adaptivity.xmlutil.serialization.structure.SafeParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlAttributeMapDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlContextualDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlInlineDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlListDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlMapDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlPolymorphicDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlPrimitiveDescriptor
import nl.adaptivity.xmlutil.serialization.structure.c

class ConfigOrDescriptorSupplier : Function0<Any?> {

	/**
	 * Fixed for the object's life; invoke has branches for 0, 1 and every other value.
	 */
	val selector: Int

	/**
	 * Generic constructor for any selector; argument2 must be a SafeParentInfo even though the
	 * field is declared Any?.
	 */
	constructor(argument1: Any?, argument2: SafeParentInfo, argument3: Any?, argument4: Any?, flag: Boolean, selector: Int) {
		this.selector = selector
		this.argument1 = argument1
		this.argument2 = argument2
		this.argument3 = argument3
		this.argument4 = argument4
		this.flag = flag
	}

	/**
	 * Sets selector to 0 and places the camera session objects in the slots the 0 branch casts
	 * them from; sessionProcessor may be null.
	 */
	constructor(sessionConfigAdapter: SessionConfigAdapter, flag: Boolean, sessionProcessor: SessionProcessor?, cameraGraphConfigProvider: CameraGraphConfigProvider, graphStateToCameraStateAdapter: GraphStateToCameraStateAdapter) {
		this.selector = 0
		this.argument1 = sessionConfigAdapter
		this.flag = flag
		this.argument2 = sessionProcessor
		this.argument3 = cameraGraphConfigProvider
		this.argument4 = graphStateToCameraStateAdapter
	}

	val argument1: Any?
	val flag: Boolean
	val argument2: Any?
	val argument3: Any?
	val argument4: Any?
	override fun invoke(): Any? {

		when (this.selector) {
			0 -> {
				val sessionConfigAdapter = this.argument1 as SessionConfigAdapter
				val cameraProcessor = this.argument2 as SessionProcessor?
				val cameraGraphConfigProvider = this.argument3 as CameraGraphConfigProvider
				val graphStateToCameraStateAdapter = this.argument4 as GraphStateToCameraStateAdapter
				// A session config is used only when the check on sessionConfigAdapter.e passes;
				// otherwise it is null, and the mode below is 0 unless flag is set.
				val sessionConfig = if (sessionConfigAdapter.e.value.c()) sessionConfigAdapter.f.value
				else null
				// flag overrides everything and forces mode 2; otherwise the config's h value is
				// kept, with 0 and 1 mapped to themselves and any other number passed through, so
				// 5 stays 5; no config gives 0.
				val operatingMode = if (this.flag) 2
				else if (sessionConfig != null) {
					val sessionConfigOperatingMode = sessionConfig.h
					when (sessionConfigOperatingMode) {
						1 -> 1
						0 -> 0

						0, 1 -> {
							Log.e("CXCP", "Custom operating mode $sessionConfigOperatingMode conflicts with standard modes")
							throw IllegalArgumentException("kotlin.Unit")
						}

						else -> sessionConfigOperatingMode
					}
				}
				else 0
				// Session parameters come from the processor only when flag is set and a processor
				// exists; in every other case null is passed.
				var sessionParameters = if (this.flag && cameraProcessor != null) cameraProcessor.e()?.second as Int?
				else null
				return cameraGraphConfigProvider.a(operatingMode,
					sessionConfig,
					false,
					graphStateToCameraStateAdapter,
					sessionParameters,
					sessionConfigAdapter.c.value,
					sessionConfigAdapter.d.value)
			}

			1 -> {
				val kSerializer = this.argument1 as KSerializer<*>?
				val safeParentInfo = this.argument2 as SafeParentInfo
				val xmlFilterReader = this.argument3 as SafeParentInfo
				val untypedOrderedDeclsDescriptor = this.argument4 as XML.XmlCodecConfig
				val nonEmptyOrderedTypeDesc: SerialDescriptor
				val typeName: SafeParentInfo
				val childInfo: SafeParentInfo
				// Without a serializer the descriptor comes from safeParentInfo and both infos are
				// used unchanged; with one, the descriptor is derived from the serializer and both
				// infos are re-derived against it.
				if (kSerializer == null) {
					nonEmptyOrderedTypeDesc = safeParentInfo.r()
					typeName = safeParentInfo
					childInfo = xmlFilterReader
				} else {
					nonEmptyOrderedTypeDesc = (c(kSerializer.descriptor))
					typeName = safeParentInfo.k(untypedOrderedDeclsDescriptor.c(), kSerializer)
					childInfo = xmlFilterReader.k(untypedOrderedDeclsDescriptor.c(), kSerializer)
				}
				// Computed from the original safeParentInfo and xmlFilterReader, not from the
				// re-derived typeName and childInfo.
				val effectivePreserveSpace = untypedOrderedDeclsDescriptor.c().f.m(safeParentInfo, xmlFilterReader)
				val coreDesc = nonEmptyOrderedTypeDesc
				// Branches are tested in order, so the inline test runs only after every kind test
				// fails: a descriptor of a listed kind never becomes XmlInlineDescriptor even when
				// isInline, and inline ones also need the config's e check.
				return when {
					coreDesc.kind == SerialKind.ENUM || coreDesc.kind is PrimitiveKind -> XmlPrimitiveDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, this.flag, effectivePreserveSpace)
					coreDesc.kind == StructureKind.LIST -> XmlListDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, effectivePreserveSpace)
					// The attribute map form is decided from the original safeParentInfo, by its
					// m() check or an Attribute output kind; otherwise the element map descriptor
					// is built.
					coreDesc.kind == StructureKind.MAP -> if (safeParentInfo.m()) XmlAttributeMapDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, effectivePreserveSpace)
					else if (safeParentInfo.a() == OutputKind.Attribute) XmlAttributeMapDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, effectivePreserveSpace)
					else XmlMapDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, effectivePreserveSpace)
					coreDesc.kind is PolymorphicKind -> XmlPolymorphicDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, effectivePreserveSpace)
					coreDesc.kind == SerialKind.CONTEXTUAL -> XmlContextualDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, this.flag, effectivePreserveSpace)
					// Anything matching no earlier branch goes to the config's g.f with the same
					// four arguments.
					untypedOrderedDeclsDescriptor.c().e && coreDesc.isInline -> XmlInlineDescriptor(untypedOrderedDeclsDescriptor, typeName, childInfo, this.flag, effectivePreserveSpace)
					else -> untypedOrderedDeclsDescriptor.c().g.f(untypedOrderedDeclsDescriptor, typeName, childInfo, effectivePreserveSpace)
				}
			}

			else -> {
				val xmlInlineDescriptor = this.argument1 as XmlInlineDescriptor
				val safeParentInfo = this.argument2 as SafeParentInfo
				val xmlCodecConfig = this.argument3 as XML.XmlCodecConfig
				val safeParentInfo2 = this.argument4 as SafeParentInfo
				// Name info is chosen by preference: the inline descriptor's own d when its b is
				// set, else coreDesc.i when its b is set, else a name built from element 0.
				var declInfo = xmlInlineDescriptor.d
				val coreDesc = xmlInlineDescriptor.e
				if (declInfo.b == null) {
					val inlineDecls = coreDesc.i
					if (inlineDecls.b == null) {
						// Element 0 is the only element read, both for its name and annotations
						// here and as the ParentInfo index below; the first XmlSerialName
						// annotation, if any, supplies the serial name.
						val elementDescriptor = coreDesc.a
						val typeName = elementDescriptor.getElementName(0)
						val annotationsAtIndex = elementDescriptor.getElementAnnotations(0)
						val serialName = annotationsAtIndex.firstOrNull { it is XmlSerialName } as XmlSerialName?
						val qName = serialName?.let {
							d(it, typeName, safeParentInfo.namespace)
						}
						val nameInfo = XmlSerializationPolicy.DeclaredNameInfo(
							typeName,
							qName,
							serialName?.namespace == "ZXC\u0001VBNBVCXZ"
						)
						// Only a serial name that resolved to a qualified name replaces the declared one
						if (qName != null) {
							declInfo = nameInfo
						}
					} else {
						declInfo = inlineDecls
					}
				}
				// The child's parent info joins the codec config, this inline descriptor, index 0,
				// the chosen name info and safeParentInfo2.a(), while safeParentInfo is what goes
				// to XmlDescriptor.a.
				val parentChildInfo = ParentInfo(xmlCodecConfig.c(), xmlInlineDescriptor, 0, declInfo, safeParentInfo2.a(), 32)
				return XmlDescriptor.a(xmlCodecConfig, parentChildInfo, safeParentInfo, this.flag)

			}
		}
	}
}
