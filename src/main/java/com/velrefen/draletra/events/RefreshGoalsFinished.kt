/*
 * Stateless type with a default constructor and no members.
 */
package com.velrefen.draletra.events

class RefreshGoalsFinished
