package app.work.constraints

import androidx.work.impl.constraints.controllers.ConstraintController

/**
 * Maps a [ConstraintController] to its simple class name.
 */
public object ControllerNameSelector :
  Function1<ConstraintController<*>, String> {
  /**
   * Reads the runtime class, so a subclass gives its own simple name.
   */
  override fun invoke(controller: ConstraintController<*>): String =
    controller::class.java.simpleName
}
