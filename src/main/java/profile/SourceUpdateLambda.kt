/*
 * Sets the profile's token from a loaded auth result, clearing it to null when the result carries
 * no data.
 */
package profile

import cache.Result2
import app.remote.AuthData
import com.torvino.home.profile.ProfileLayoutManager.ProfileData
import cache.dataOrNull

class SourceUpdateLambda(private val source: Result2<AuthData>) : Function1<ProfileData, ProfileData> {
    override fun invoke(base: ProfileData): ProfileData {
        val accessToken = (source.dataOrNull() as AuthData?)?.accessToken
        return base.copy(token = accessToken)
    }
}
