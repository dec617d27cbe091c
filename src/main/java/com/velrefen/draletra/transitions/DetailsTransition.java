/*
 * An empty TransitionSet subclass that adds no transitions or behaviour of its own.
 */
package com.velrefen.draletra.transitions;

import androidx.transition.TransitionSet;

public class DetailsTransition extends TransitionSet {
}
