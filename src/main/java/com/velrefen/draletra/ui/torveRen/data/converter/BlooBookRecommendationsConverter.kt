/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.velrefen.draletra.ui.torveRen.data.converter

class BlooBookRecommendationsConverter
