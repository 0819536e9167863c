package app.analytics.properties

interface IndexCallback {
    /**
     * Reports the app's properties with the given index as the build number.
     */
    suspend fun onIndex(index: Int)
}
