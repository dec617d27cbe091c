/*
 * Field-less class; receivers can only tell it apart by type.
 */
package com.velrefen.draletra.events

class GoodreadsAuthenticated
