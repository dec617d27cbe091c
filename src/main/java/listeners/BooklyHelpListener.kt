package listeners

/**
 * What DraletraHelpRVAdapter is given to hear about the onboarding help choices; the adapter keeps
 * the choice on the model itself and calls nothing on it.
 */
interface BooklyHelpListener
