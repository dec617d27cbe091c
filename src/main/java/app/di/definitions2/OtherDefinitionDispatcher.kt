package app.di.definitions2

import com.velrefen.draletra.ui.booksImport.goodReads.data.GoodReadsRepositoryImpl

// The first commit's statements of DefinitionDispatcher that need what this version does not hold; left out of
// the build (README).
class OtherDefinitionDispatcher {
    // GoodReadsRepositoryImpl, found nowhere in the tree
    fun case1() {
                1 -> with(p1 as Scope) { goodReadsModule
                    // Unqualified get() resolves by type alone. The dispatcher is requested
                    // through AppQualifiers.DefaultDispatcher so that the named binding is chosen.
                    GoodReadsRepositoryImpl(get(), get(), get(), get(AppQualifiers.DefaultDispatcher))
                }
    }
}
