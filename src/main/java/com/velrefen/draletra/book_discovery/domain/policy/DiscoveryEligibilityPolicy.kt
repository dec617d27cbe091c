package com.velrefen.draletra.book_discovery.domain.policy

/**
 * Which discovery books may still be shown (written from its callers: the discovery module builds it
 * with no arguments and hands it to the repository; the deck rules that use it are found nowhere).
 */
class DiscoveryEligibilityPolicy
