/*
 * Fetches the user's property list and one property's details through the shared Apollo request
 * manager, and returns each as a Result2 instead of throwing.
 */
package app.service

import app.apollo.ApolloRequestManager
import app.reservation4.LhPropertyQuery
import app.reservation4.UserPropertiesQuery
import app.result.Result2

/**
 * The property remote: the user's properties and one property's details, over GraphQL.
 */
class PropertyService(private val apolloRequestManager: ApolloRequestManager) {

    suspend fun fetchUserProperties(): Result2<List<UserPropertiesQuery.UserProperty>> =
        apolloRequestManager.query2(UserPropertiesQuery(), "network_get_user_properties") {
            it.userProperties
        }

    /**
     * The spid goes into LhPropertyQuery, and the lambda picks lhProperty out of the response
     * data.
     */
    suspend fun getProperty(spid: String): Result2<LhPropertyQuery.LhProperty> =
        apolloRequestManager.query2(LhPropertyQuery(spid), "network_get_property") {
            it.lhProperty
        }
}
