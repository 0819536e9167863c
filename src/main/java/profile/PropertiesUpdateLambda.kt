/*
 * Replaces the profile's property list with the one in a loaded result; with no data, the list
 * becomes null instead of keeping the old one.
 */
package profile

import cache.Result2
import com.torvino.home.profile.ProfileLayoutManager.ProfileData
import com.torvino.repository.property.model.Properties
import cache.dataOrNull

class PropertiesUpdateLambda(private val propertiesSource: Result2<Properties>) : Function1<ProfileData, ProfileData> {
    override fun invoke(base: ProfileData): ProfileData {
        return base.copy(propertyList = (propertiesSource.dataOrNull() as Properties?)?.list)
    }
}
