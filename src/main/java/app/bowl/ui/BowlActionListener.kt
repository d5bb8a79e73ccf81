package app.bowl.ui

/**
 * @brief Listener for handling bowl action events
 */
interface BowlActionListener {

    /**
     * Callback for the create a bowl click
     */
    fun onCreateBowlClick()

    /**
     * Callback for the invite code click
     */
    fun onInviteCodeClick()

}
