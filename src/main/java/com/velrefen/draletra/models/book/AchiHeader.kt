/*
 * Header entry holding an integer title, listed alongside achievement items.
 */
package com.velrefen.draletra.models.book

class AchiHeader(var title: Int) : AchiItem
