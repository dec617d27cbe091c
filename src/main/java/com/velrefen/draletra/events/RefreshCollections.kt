/*
 * Empty class; its type is the only information it carries.
 */
package com.velrefen.draletra.events

class RefreshCollections
