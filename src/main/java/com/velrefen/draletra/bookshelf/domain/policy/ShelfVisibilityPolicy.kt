/*
 * Declares a policy class that has no members.
 */
package com.velrefen.draletra.bookshelf.domain.policy

class ShelfVisibilityPolicy
