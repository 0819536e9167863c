package app.url

import java.net.URLEncoder

/**
 * The sign-in page address: this prefix, which ends in its redirect parameter, followed by
 * [redirectUrl] encoded as a query value.
 */
fun String.buildRedirectUrl(redirectUrl: String): String =
    this + URLEncoder.encode(redirectUrl, "UTF-8")
