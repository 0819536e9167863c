package support

/**
 * The in-app customer support messenger and the user it knows.
 */
interface SupportRepository {
    fun login(userId: String)

    fun showMessenger()

    fun logout()
}
