package listeners

/**
 * What DraletraHelpRVAdapter is given to hear about the onboarding help choices; the adapter keeps
 * the choice on the model itself and tells this listener the text of each item checked.
 */
fun interface BooklyHelpListener {
    fun onItemSelected(itemText: String)
}
