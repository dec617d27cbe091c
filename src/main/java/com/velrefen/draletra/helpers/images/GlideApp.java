/*
 * Declares an empty final class with no members of its own.
 */
package com.velrefen.draletra.helpers.images;

public final class GlideApp {}
