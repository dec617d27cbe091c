/*
 * Holds one Firebase Remote Config rollout assignment as an immutable value: rollout id, variant
 * id, parameter key and value, and template version. The getters fulfil the RolloutAssignment
 * contract, and equals, hashCode and toString all work on these five fields. All four strings must
 * be non-null, because equals and hashCode call methods on them directly.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;

public final class RolloutAssignmentValue extends RolloutAssignment {

  public final String rolloutId;

  public final String variantId;

  public final String parameterKey;

  public final String parameterValue;

  public final long templateVersion;

  public RolloutAssignmentValue(String rolloutId, String variantId, String parameterKey,
      String parameterValue, long templateVersion) {
    this.rolloutId = rolloutId;
    this.variantId = variantId;
    this.parameterKey = parameterKey;
    this.parameterValue = parameterValue;
    this.templateVersion = templateVersion;
  }

  @Override
  public final String getParameterKey() {
    return parameterKey;
  }

  @Override
  public final String getParameterValue() {
    return parameterValue;
  }

  @Override
  public final String getRolloutId() {
    return rolloutId;
  }

  @Override
  public final long getTemplateVersion() {
    return templateVersion;
  }

  @Override
  public final String getVariantId() {
    return variantId;
  }

  @Override
  public final String toString() {
    return "RolloutAssignment{"
        + "rolloutId=" + rolloutId + ", "
        + "variantId=" + variantId + ", "
        + "parameterKey=" + parameterKey + ", "
        + "parameterValue=" + parameterValue + ", "
        + "templateVersion=" + templateVersion
        + "}";
  }

  /**
   * Two objects are equal when all five values match.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any RolloutAssignment and compares through its getters, so another implementation
    // holding the same five values counts as equal.
    if (o instanceof RolloutAssignment) {
      RolloutAssignment that = (RolloutAssignment) o;
      return (this.rolloutId.equals(that.getRolloutId()))
           && (this.variantId.equals(that.getVariantId()))
           && (this.parameterKey.equals(that.getParameterKey()))
           && (this.parameterValue.equals(that.getParameterValue()))
           && (this.templateVersion == that.getTemplateVersion());
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    // Each step multiplies by the prime 1000003 and then XORs in the next field's hash, so the
    // field order changes the result; int overflow simply wraps.
    h$ *= 1000003;
    h$ ^= this.rolloutId.hashCode();
    h$ *= 1000003;
    h$ ^= this.variantId.hashCode();
    h$ *= 1000003;
    h$ ^= this.parameterKey.hashCode();
    h$ *= 1000003;
    h$ ^= this.parameterValue.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit version into 32 bits by XORing its high and low halves; for example,
    // 4294967297 (2^32 + 1) gives 1 ^ 1, which is 0.
    h$ ^= (int) ((templateVersion >>> 32) ^ templateVersion);
    return h$;
  }

}
