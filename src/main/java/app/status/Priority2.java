/*
 * Two priority levels, LOW declared first so it has the lower ordinal.
 */
package app.status;

public enum Priority2 {
    LOW,
    HIGH,
}
