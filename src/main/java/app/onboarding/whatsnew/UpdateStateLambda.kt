/*
 * Reducer for WhatsNewData that returns a copy with only onboardingConfig replaced by the captured
 * config.
 */
package app.onboarding.whatsnew

import app.whatsnew.OnboardingConfig

private class UpdateStateLambda(private val state: OnboardingConfig) :
    Function1<WhatsNewViewModel.WhatsNewData, WhatsNewViewModel.WhatsNewData> {

    override fun invoke(
        it: WhatsNewViewModel.WhatsNewData
    ) = it.copy(
        onboardingConfig = state
    )
}
