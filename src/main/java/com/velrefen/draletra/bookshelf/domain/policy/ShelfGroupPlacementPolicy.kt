/*
 * Declares an empty policy class that has no members and no behaviour.
 */
package com.velrefen.draletra.bookshelf.domain.policy

class ShelfGroupPlacementPolicy {

}
