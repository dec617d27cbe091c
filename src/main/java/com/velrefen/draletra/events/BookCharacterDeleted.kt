/*
 * Has no fields, so every instance carries identical, empty data.
 */
package com.velrefen.draletra.events

class BookCharacterDeleted
