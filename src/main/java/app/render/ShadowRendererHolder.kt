/*
 * Packs several unrelated roles into one class, selected by kind and backed by three untyped slots
 * that each constructor fills. It acts as a Compose shadow-renderer provider that caches renderers
 * in maps keyed by one reused ShadowKey. It also acts as a type-variable value (kind 0) with its
 * own equals, hashCode and toString, and as a Realm object change source (kind 7 typed, other
 * kinds dynamic). Further roles are a content-info source, a camera future callback, and a chain
 * of states checked for change (kind 10). Most methods cast the slots to the types their role
 * expects, so calling a method meant for another role can fail with ClassCastException.
 */
package app.render

import android.content.ClipDescription
import android.content.Context
import android.location.LocationManager
import android.net.Uri

import androidx.appcompat.app.n0_2
import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.view.a_2
import androidx.collection.MutableScatterMap
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.shadow.AndroidShadowContext.ShadowKey
import androidx.compose.ui.graphics.shadow.DropShadowPainter
import androidx.compose.ui.graphics.shadow.DropShadowRenderer
import androidx.compose.ui.graphics.shadow.DropShadowRendererProvider
import androidx.compose.ui.graphics.shadow.InnerShadowPainter
import androidx.compose.ui.graphics.shadow.InnerShadowRenderer
import androidx.compose.ui.graphics.shadow.InnerShadowRendererProvider
import androidx.compose.ui.graphics.shadow.PlatformShadowContext
import androidx.compose.ui.graphics.shadow.Shadow
import androidx.compose.ui.unit.LayoutDirection

import com.google.common.collect.ImmutableList

import io.reactivex.ObservableOnSubscribe
import io.reactivex.internal.disposables.DisposableHelper
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmObject
import io.realm.f0_2
import io.realm.internal.OsResults
import io.realm.internal.OsSharedRealm
import io.realm.internal.RealmObjectProxy
import io.realm.rx.ObjectChange
import io.realm.rx.RealmObservableFactory

import app.disposables.CallbackDisposable
import app.inputcontent.ContentInfoSource
import app.realmrx.EmitterChangeListener
import app.realmrx.ReferenceCounter
import app.cylelor.ChangeEmitter
import app.tasks.TaskAction

import java.lang.reflect.GenericDeclaration
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.util.Arrays

class ShadowRendererHolder : ScrollableState, ObservableOnSubscribe<Any>, ContentInfoSource, FutureCallback<Any?>, PlatformShadowContext, DropShadowRendererProvider, InnerShadowRendererProvider {
    // Selects which of the merged behaviours this instance provides.
    @JvmField var kind: Int = 0
    /**
     * Role-specific slots whose meaning depends on the constructor used. For example, kind 0 holds
     * the declaration, name and bounds, while the shadow methods use first and second as renderer
     * maps and third as the shared key.
     */
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null

    companion object {
        @JvmField var instance: ShadowRendererHolder? = null
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Builds the lookup key by overwriting the fields of one ShadowKey kept in third, then looks
     * it up in the drop-shadow map held in first. Because the key is mutated on each call, the
     * whole sequence runs under this holder's lock so concurrent callers never see a half-updated
     * key.
     */
    override fun a(size: Long, layoutDirection: LayoutDirection, scope: DrawScope, shadow: Shadow): DropShadowRenderer {
        return synchronized(this) {
            var key = third as ShadowKey?
            if (key == null) {
                // The key is created once with placeholder values. Every field is overwritten just
                // below before the lookup.
                key = ShadowKey(RectangleShape, 0L, LayoutDirection.Ltr, 1.0f, null)
                third = key
            }
            key.a = null
            key.b = size
            key.c = layoutDirection
            key.d = scope.density
            // The cache key ignores the shadow's offset.
            key.e = Shadow(shadow.a, shadow.b, 0L, shadow.e, shadow.f, shadow.d)
            @Suppress("UNCHECKED_CAST")
            var cache = first as MutableScatterMap<Any, Any>?
            if (cache == null) {
                // The drop-shadow map is created lazily on first use and kept in first for later
                // calls.
                cache = MutableScatterMap()
                first = cache
            }
            val renderer = cache.get(key) as DropShadowRenderer?
            if (renderer == null) {
                throw NullPointerException()
            }
            renderer
        }
    }

    /**
     * The painter is given this holder as its drop-shadow provider.
     */
    override fun b(shadow: Shadow): DropShadowPainter {
        return DropShadowPainter(shadow, this)
    }

    override fun getInputContentInfo(): Any? {
        return null
    }

    /**
     * Works like the drop-shadow lookup and shares the same key object in third, but reads from
     * the inner-shadow map held in second.
     */
    override fun d(size: Long, layoutDirection: LayoutDirection, scope: DrawScope, shadow: Shadow): InnerShadowRenderer {
        return synchronized(this) {
            var key = third as ShadowKey?
            if (key == null) {
                key = ShadowKey(RectangleShape, 0L, LayoutDirection.Ltr, 1.0f, null)
                third = key
            }
            key.a = null
            key.b = size
            key.c = layoutDirection
            key.d = scope.density
            // Unlike the drop-shadow key, the shadow is stored as given with its offset. Two inner
            // shadows that differ only in offset therefore form different keys.
            key.e = shadow
            @Suppress("UNCHECKED_CAST")
            var cache = second as MutableScatterMap<Any, Any>?
            if (cache == null) {
                // The inner-shadow map is separate from the drop-shadow map, so equal keys from
                // the two methods never collide.
                cache = MutableScatterMap()
                second = cache
            }
            val renderer = cache.get(key) as InnerShadowRenderer?
            if (renderer == null) {
                throw NullPointerException()
            }
            renderer
        }
    }

    override fun e(shadow: Shadow): InnerShadowPainter {
        return InnerShadowPainter(shadow, this)
    }

    /**
     * Kind 0 compares type variables in one of two modes. In proxy mode the other object must be a
     * proxy whose handler is a TypeVariableHandler, and the wrapped holder must match on name,
     * declaration and bounds list. Otherwise, any TypeVariable with the same name and declaration
     * is equal, and bounds are ignored. Other kinds fall back to identity.
     */
    override fun equals(other: Any?): Boolean {
        when (kind) {
            0 -> {
                val declaration = first as GenericDeclaration
                val name = second as String
                if (TypeVariableMode.proxyBased) {
                    // Type variables are represented by proxies wrapping another holder.
                    if (other == null || !Proxy.isProxyClass(other.javaClass)
                        || Proxy.getInvocationHandler(other) !is TypeVariableHandler) {
                        return false
                    }
                    val that = (Proxy.getInvocationHandler(other) as TypeVariableHandler).target
                    if (name != that.second || declaration != that.first
                        || third != that.third) {
                        return false
                    }
                } else {
                    if (other !is TypeVariable<*>) {
                        return false
                    }
                    if (name != other.name || declaration != other.genericDeclaration) {
                        return false
                    }
                }
                return true
            }
            else -> return super.equals(other)
        }
    }

    /**
     * As a content-info source, first holds the content Uri, second the ClipDescription and third
     * the link Uri.
     */
    override fun getContentUri(): Uri? {
        return first as Uri?
    }

    /**
     * Asks for no permission and has no effect.
     */
    override fun requestPermission() {}

    override fun getDescription(): ClipDescription? {
        return second as ClipDescription?
    }

    override fun getLinkUri(): Uri? {
        return third as Uri?
    }

    /**
     * The hash mixes only the declaration and the name, a subset of what equals compares in either
     * mode, so equal kind-0 values always hash alike.
     */
    override fun hashCode(): Int {
        when (kind) {
            0 -> return (first as GenericDeclaration).hashCode() xor (second as String).hashCode()
            else -> return super.hashCode()
        }
    }

    /**
     * Kind 7 handles a typed Realm object. Every other kind handles a DynamicRealmObject. In both
     * cases first is the object, second the configuration and third the observable factory.
     */
    override fun subscribe(emitter: ChangeEmitter) {
        when (kind) {
            7 -> {
                val factory = third as RealmObservableFactory
                val realmObject: RealmModel? = first as RealmObjectProxy?
                if (RealmObject.isValid(realmObject)) {
                    // A Realm instance is opened from the configuration and handed to the cleanup
                    // action together with the listener.
                    val realm = Realm.getInstance(second as RealmConfiguration?)
                    (factory.b.get() as ReferenceCounter).acquire(realmObject)
                    val listener = EmitterChangeListener(this, emitter, 0)
                    RealmObject.addChangeListener(realmObject, listener)
                    val cleanup = TaskAction(3, this, realm, listener)
                    // The cleanup is attached to the emitter before the first onNext, so it is
                    // already in place if the subscriber disposes during that emission.
                    DisposableHelper.d(emitter, CallbackDisposable(cleanup))
                    // The first emission carries the current object with a null changeset. It is a
                    // frozen copy when factory.a is set.
                    emitter.onNext(ObjectChange(if (factory.a) RealmObject.freeze(realmObject) else realmObject, null))
                }
                return
            }
            else -> {
                val factory = third as RealmObservableFactory
                val realmObject = first as DynamicRealmObject?
                if (RealmObject.isValid(realmObject)) {
                    val configuration = second as RealmConfiguration?
                    if (configuration == null) {
                        throw IllegalArgumentException("A non-null RealmConfiguration must be provided")
                    }
                    val realm = f0_2.c(configuration.c, true)
                        .a(configuration, DynamicRealm::class.java, OsSharedRealm.VersionID.c) as DynamicRealm
                    (factory.b.get() as ReferenceCounter).acquire(realmObject)
                    val listener = EmitterChangeListener(this, emitter, 1)
                    // The non-null assertion cannot fail here, because a null object is not valid
                    // and never enters this block.
                    realmObject!!.addChangeListener(listener)
                    val cleanup = TaskAction(5, this, realm, listener)
                    DisposableHelper.d(emitter, CallbackDisposable(cleanup))
                    emitter.onNext(ObjectChange(if (factory.a) RealmObject.freeze(realmObject) as DynamicRealmObject else realmObject, null))
                }
                return
            }
        }
    }

    /**
     * The caller must pass an index within results. The row is turned into an object of the class
     * in third by the Realm in first.
     */
    fun objectAt(index: Int, results: OsResults): Any? {
        val row = results.getUncheckedRow(index)
        @Suppress("UNCHECKED_CAST")
        return (first as Realm).d(third as Class<RealmModel>, row)
    }

    // True when this state or any chained one no longer holds its initial value.
    fun hasChanged(): Boolean {
        // The comparison is by identity against the value captured at construction. An equal but
        // distinct value therefore counts as a change. For a chain a→b, if a is unchanged but b
        // changed, the recursion into b makes the result true.
        if ((first as State<*>).value === third) {
            val next = second as ShadowRendererHolder?
            if (next == null || !next.hasChanged()) {
                return false
            }
        }
        return true
    }

    /**
     * Clears third's e field, then passes each registered capture callback in first to second's w.
     * Clearing the list afterwards makes a repeated failure call do nothing further.
     */
    override fun onFailure(t: Throwable) {
        (third as a_2).e = null
        @Suppress("UNCHECKED_CAST")
        val callbacks = first as ArrayList<CameraCaptureCallback>
        if (!callbacks.isEmpty()) {
            for (callback in callbacks) {
                (second as CameraInfoInternal).w(callback)
            }
            callbacks.clear()
        }
    }

    /**
     * On success only the field on third is cleared, and the registered callbacks in first are
     * kept.
     */
    override fun onSuccess(result: Any?) {
        (third as a_2).e = null
    }

    /**
     * Kind 0 prints as the type variable's name.
     */
    override fun toString(): String {
        when (kind) {
            0 -> return second as String
            else -> return super.toString()
        }
    }

    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(third: Any?, first: Any?, second: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.third = third
        this.first = first
        this.second = second
    }

    /**
     * Sets kind 1 and stores the context and location manager alongside a freshly built n0_2 in
     * third.
     */
    constructor(context: Context, locationManager: LocationManager) {
        kind = 1
        third = n0_2()
        first = context
        second = locationManager
    }

    /**
     * Sets kind 11 and stores the argument range, the per-argument lists and the method.
     */
    constructor(argumentRange: IntRange, lists: Array<List<*>>, method: Method) {
        kind = 11
        first = argumentRange
        second = lists
        third = method
    }

    /**
     * Sets kind 9 and fills each slot with a zeroed 10-element long array.
     */
    constructor() : this(9, LongArray(10), LongArray(10), LongArray(10))

    /**
     * Copies the other holder's three arrays into new ones, so later writes to either holder do
     * not affect the other. copyOf with length 10 truncates longer arrays and zero-pads shorter
     * ones.
     */
    constructor(other: ShadowRendererHolder) {
        kind = 9
        first = Arrays.copyOf(other.first as LongArray, 10)
        second = Arrays.copyOf(other.second as LongArray, 10)
        third = Arrays.copyOf(other.third as LongArray, 10)
    }

    /**
     * Sets kind 6, and the three Boolean states each start false.
     */
    constructor(onDelta: Function1<*, *>) {
        kind = 6
        MutatorMutex()
        val initial = false
        first = mutableStateOf(initial)
        second = mutableStateOf(initial)
        third = mutableStateOf(initial)
    }

    /**
     * The state's current value is captured in third now, so hasChanged later compares against
     * this snapshot.
     */
    constructor(state: State<*>, next: ShadowRendererHolder?) {
        kind = 10
        first = state
        second = next
        third = state.value
    }

    /**
     * Bounds are checked before any field is set. The list copy keeps later changes to the
     * caller's array from affecting equality.
     */
    constructor(declaration: GenericDeclaration, name: String, bounds: Array<Type>) {
        kind = 0
        TypeChecks.checkTypes(bounds, "bound for type variable")
        first = declaration
        second = name
        third = ImmutableList.copyOf(bounds)
    }
}
