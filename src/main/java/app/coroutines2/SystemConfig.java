/*
 * Keeps the JVM's available processor count, read once when this class initializes.
 */
package app.coroutines2;

public abstract class SystemConfig {

    public static final int processorCount = Runtime.getRuntime().availableProcessors();
}
