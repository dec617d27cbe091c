/*
 * Declares an empty singleton object that holds no members or constants.
 */
package com.velrefen.draletra

object FacebookConstants
