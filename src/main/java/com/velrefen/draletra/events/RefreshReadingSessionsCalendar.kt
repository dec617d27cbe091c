/*
 * Has no fields; only the class itself carries meaning.
 */
package com.velrefen.draletra.events

class RefreshReadingSessionsCalendar
