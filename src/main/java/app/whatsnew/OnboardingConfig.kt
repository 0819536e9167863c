package app.whatsnew

/**
 * Onboarding configuration holding the feature objects to display during onboarding.
 *
 * @param [features] is a collection of objects describing each new feature.
 * @param [previousPagerIndex] - used by pager, previous page number.
 * @param [currentPagerIndex] - used by pager, current page number.
 * @param [hasOnboarded] - whether onboarding has been completed.
 * @param [hasEnableNotificationShown] - whether the enable notification screen has been shown.
 */
data class OnboardingConfig(
    val features: List<WhatsNewFeature>,
    val previousPagerIndex: Int,
    val currentPagerIndex: Int,
    val hasOnboarded: Boolean,
    val hasEnableNotificationShown: Boolean
)
