package app.featureflag

/**
 * The on/off features, each under its remote config key.
 */
enum class BooleanFeatureFlag(val remoteKey: String) {
    RATINGS("feature_ratings"),
    EXTRAS("feature_extras"),
    PAYMENTS_HISTORY("feature_payments_history"),
    BETA_UPSELL("feature_beta_upsell"),
}
