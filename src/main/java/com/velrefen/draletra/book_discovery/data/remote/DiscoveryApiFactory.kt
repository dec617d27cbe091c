/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.velrefen.draletra.book_discovery.data.remote

class DiscoveryApiFactory
