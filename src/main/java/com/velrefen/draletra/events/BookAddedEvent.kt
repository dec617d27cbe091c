/*
 * Stateless marker class; its type alone is the whole message.
 */
package com.velrefen.draletra.events

class BookAddedEvent
