/*
 * Holds one environment's name, service endpoints, Intercom keys and app update link.
 */
package app.drawable

data class Environment(
    val name: String,
    val beefUrl: String,
    val authUrl: String,
    val auth0Url: String,
    val intercomApiKey: String,
    val intercomAppId: String,
    val appUpdateLink: String
)
