/*
 * Stateless class with no fields; only its type conveys anything.
 */
package com.velrefen.draletra.events

class RealmDataFetchComplete
