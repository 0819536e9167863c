/*
 * Refreshes profile state with a given property and the beta upsell flag, which is read from the
 * view model's repository each time invoke runs.
 */
package profile

import app.property2.PropertyDetails
import com.torvino.home.profile.ProfileLayoutManager.ProfileData
import app.featureflag.BooleanFeatureFlag

internal class BetaUpsellUpdateLambda(
    private val upsellState: PropertyDetails,
    private val viewModel: ProfileViewModel
) : Function1<ProfileData, ProfileData> {
    override fun invoke(base: ProfileData): ProfileData {
        return base.copy(
            isBetaUpsellEnabled = viewModel.featureFlagRepository.getBoolean(BooleanFeatureFlag.BETA_UPSELL),
            currentProperty = upsellState
        )
    }
}
