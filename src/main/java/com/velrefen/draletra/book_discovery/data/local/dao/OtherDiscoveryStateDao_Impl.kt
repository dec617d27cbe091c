package com.velrefen.draletra.book_discovery.data.local.dao

// The first commit's statements of DiscoveryStateDao_Impl that need what this version does not hold; left out
// of the build (README).
class OtherDiscoveryStateDao_Impl {
    // bitmaps.SaveBitmapLambda (the row reader of this query), found nowhere in the tree; nothing calls it
    public override suspend fun getDecisionsByKeys(identityKeys: List<String>): List<DiscoveryDecisionEntity> {
        // One placeholder per key in the IN clause
        val _stringBuilder: StringBuilder = StringBuilder()
        // Only the number of keys goes into the SQL text. The keys themselves are bound as
        // parameters, so the statement text differs per list size.
        _stringBuilder.append("SELECT * FROM discovery_decisions WHERE identityKey IN (")
        // An empty list yields "IN ()", which SQLite treats as always false, so no rows come back.
        // A very long list can exceed SQLite's limit on bound parameters.
        appendPlaceholders(_stringBuilder, identityKeys.size)
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        // A read-only call outside a transaction, matching the other getters.
        return performSuspending(__db, true, false, SaveBitmapLambda(4, identityKeys, this, _sql, null))
    }
}
