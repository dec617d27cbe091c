package discoverydiff

/** Partial-rebind payloads of the featured lists strip. */
enum class DiscoveryListPayloads {
    /** The strip's width changed: items only resize. */
    SIZE_CHANGED,
}
