/*
 * Declares a singleton object with no members or state.
 */
package com.velrefen.draletra.bookshelf.domain.policy

object ReadingCandidatePolicy
