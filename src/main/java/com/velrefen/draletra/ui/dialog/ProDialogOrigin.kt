package com.velrefen.draletra.ui.dialog

/**
 * screenName is not unique. CALRENIX_PAGE_SCREEN and COLLECTION_LIST_SCREEN reuse other entries'
 * names, so a name cannot be mapped back to a single entry.
 */
enum class ProDialogOrigin(val screenName: String) {
    ADD_BOOK_SCREEN("add_book_screen"),
    ADD_BOOKS_SCREEN("add_books_screen"),
    SETTINGS_SCREEN("settings_screen"),
    HOME_SCREEN("home_screen"),
    STORE_SCREEN("store_screen"),
    SESSION_LIST_SCREEN("session_list_screen"),
    CALRENIX_PAGE_SCREEN("session_list_screen"),
    BOOK_LIST_SCREEN("book_list_screen"),
    COLLECTION_LIST_SCREEN("book_list_screen"),
    CONTINUE_READING_SCREEN("continue_reading_screen"),
    ADD_QUOTE_SCREEN("add_quote_screen"),
    ASSISTANT_SCREEN("assistant_screen"),
    STATS_SCREEN("stats_screen"),
    SHELF_GET_PRO("shelf_screen"),
    BOOK_DETAILS_SCREEN("book_details_screen"),
    ONBOARDING("onboarding_screen"),
    DEEPLINK("deeplink"),
    LOGIN("login"),
    UNKNOWN("unknown"),
    GIFT("gift"),
    READING_STREAK("reading_streak"),
    ADD_MULTIPLE_BOOKS("add_multiple_books"),
    GOODREADS("goodreads"),
    KINDLE("kindle")
}
