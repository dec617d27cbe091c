/*
 * Packs the arguments of either of two suspend calls into shared untyped fields so that a single
 * invoke can run it later. Each public constructor fixes kind and fills the slots in its own
 * order. invoke then casts every slot back to the type that constructor stored, so the slot order
 * in a constructor and in invoke must stay matched. The file-wide suppression covers the generic
 * Set and List casts, which are not checked at run time.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bookshelf.async

import android.hardware.camera2.params.MeteringRectangle
import androidx.camera.camera2.pipe.AeMode
import androidx.camera.camera2.pipe.AfMode
import androidx.camera.camera2.pipe.AwbMode
import androidx.camera.camera2.pipe.CameraGraph
import com.velrefen.draletra.bookshelf.domain.layout.ShelfLayoutConstraints
import com.velrefen.draletra.bookshelf.domain.model.SavedBookshelf
import com.velrefen.draletra.bookshelf.domain.model.ShelfDecorationCatalog
import com.velrefen.draletra.bookshelf.domain.model.ShelfLibrarySnapshot
import com.velrefen.draletra.bookshelf.domain.usecase.InitializeBookshelfUseCase

/**
 * One class serves two tasks chosen by kind: 0 places a bookshelf automatically, 1 updates the
 * camera graph's 3A modes. Both share the same untyped slots.
 */
internal class BookshelfTaskLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val firstArg: Any?,
    private val secondArg: Any?,
    private val thirdArg: Any?,
    private val firstSet: Collection<*>?,
    private val secondSet: Collection<*>?,
    private val fourthArg: Any?
) {
    /**
     * For kind 0 the catalog is stored in the last slot after both sets, yet invoke passes it to
     * place between the two sets.
     */
    constructor(
        initializeBookshelfUseCase: InitializeBookshelfUseCase,
        bookshelf: SavedBookshelf,
        snapshot: ShelfLibrarySnapshot,
        constraints: ShelfLayoutConstraints,
        firstSet: Set<*>,
        catalog: ShelfDecorationCatalog,
        secondSet: Set<*>
    ) : this(0, initializeBookshelfUseCase, bookshelf, snapshot, constraints, firstSet, secondSet, catalog)

    /**
     * For kind 1 the three metering lists fill the two collection slots and the last slot, and any
     * of them may be null.
     */
    constructor(
        cameraGraph: CameraGraph,
        aeMode: AeMode?,
        afMode: AfMode?,
        awbMode: AwbMode?,
        firstList: List<*>?,
        secondList: List<*>?,
        thirdList: List<*>?
    ) : this(1, cameraGraph, aeMode, afMode, awbMode, firstList, secondList, thirdList)

    /**
     * Every kind other than 0 takes the camera branch, so the result is whatever update3A returns.
     */
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> (target as InitializeBookshelfUseCase).run {
                shelfAutomaticPlacementPolicy.place(
                    firstArg as SavedBookshelf,
                    secondArg as ShelfLibrarySnapshot,
                    thirdArg as ShelfLayoutConstraints,
                    firstSet as Set<String>,
                    fourthArg as ShelfDecorationCatalog,
                    secondSet as Set<String>,
                )
        }
        else -> (target as CameraGraph).update3A(firstArg as AeMode?, secondArg as AfMode?, thirdArg as AwbMode?, firstSet as List<MeteringRectangle>?, secondSet as List<MeteringRectangle>?, fourthArg as List<MeteringRectangle>?)
    }
}
