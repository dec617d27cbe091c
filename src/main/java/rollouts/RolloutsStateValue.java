/*
 * Wraps the set of rollout assignments as a RolloutsState value with value-based equals, hashCode
 * and toString. Equality and hashing delegate to the set, so two states match when they hold equal
 * assignments, which in turn compare by their five fields.
 */
package rollouts;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.HashSet;
import java.util.Set;

public final class RolloutsStateValue extends RolloutsState {

  public final HashSet<RolloutAssignment> rolloutAssignments;

  /**
   * The set is stored as passed, not copied, so later changes to the caller's set show through
   * getRolloutAssignments and change equals and hashCode.
   */
  public RolloutsStateValue(HashSet<RolloutAssignment> rolloutAssignments) {
    this.rolloutAssignments = rolloutAssignments;
  }

  @Override
  public final Set<RolloutAssignment> getRolloutAssignments() {
    return rolloutAssignments;
  }

  @Override
  public final String toString() {
    return "RolloutsState{"
        + "rolloutAssignments=" + rolloutAssignments
        + "}";
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RolloutsState) {
      RolloutsState that = (RolloutsState) o;
      // Set.equals compares contents only, so two states built from different HashSets with the
      // same assignments are equal.
      return (this.rolloutAssignments.equals(that.getRolloutAssignments()));
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    // A set's hashCode is the sum of its elements' hashes, so the order in which assignments were
    // added does not matter.
    h$ ^= this.rolloutAssignments.hashCode();
    return h$;
  }

}
