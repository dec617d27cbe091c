/*
 * Three states whose ordinals follow declaration order: UNDETERMINED 0, ENABLED 1, DISABLED 2.
 */
package feature.flags;

public enum FeatureState {
	UNDETERMINED,
	ENABLED,
	DISABLED
}
