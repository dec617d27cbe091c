/*
 * Supplies a hard-coded set of user reviews for the paywalls and reads no config itself, so
 * deciding when to fall back to it is left to the caller.
 */
package com.velrefen.draletra.ui.pro.helpers

/**
 * The paywalls' fallback data: the user reviews shown when remote config holds none.
 */
class ProDataProvider {
    /**
     * Returns five review strings in a fixed order; the class holds no state, so every instance
     * and every call give equal lists.
     */
    fun getDefaultReviews() = listOf(
        "I love this app. It has helped me read more, hit my goals, and find new books. I love the options for background noise and the catalogue is massive! Phenomenal!",
        "I love it! It actually guides you to finishing the book you want to and you can also set goals of days, months, and years. I totally recommend if it I'd hard for you to make time to read.",
        "I wanted an app to track my New Year's Resolution of reading every single day and I am so glad I found Draletra! I can set reminders, track the stats of how many pages I read per minute/hour, set goals, add quotes and thoughts as I read, etc. All of these features in an app with a gorgeous interface. I can't recommend this enough!",
        "I have only been using this app for a little while, but I LOVE it. I love that I can make as many bookshelves/collections as I want (Pro) & I also love being able to save quotes & thoughts as I read. I had never 'timed' my reading before, but now I am seeing the benefits & how these trackers can help me with my reading goals. I paid for a yearly subscription to Pro to try it. Love it!",
        "I love this app. It helps me with my reading goal, tracks the books I'm reading and even lets me record quotes I want to remember. I have the paid version and it's worth it, imo."
    )
}
