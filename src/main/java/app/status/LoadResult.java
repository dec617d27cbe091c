/*
 * Three load outcome constants: success and two distinct failure kinds.
 */
package app.status;

public enum LoadResult {
    SUCCESS,
    SOURCE_UNHEALTHY,
    BLOB_UNAVAILABLE,
}
