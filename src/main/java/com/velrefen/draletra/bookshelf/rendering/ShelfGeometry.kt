/*
 * Declares a class with no members, state or behaviour.
 */
package com.velrefen.draletra.bookshelf.rendering

class ShelfGeometry
