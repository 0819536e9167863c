/*
 * Arguments for WebviewActivity, passed serialized under one intent extra.
 */
package com.torvino.littlehotelier.feature.web

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class WebViewArg(val title: String, val url: String, val redirectUrlStartsWith: String? = null) : Serializable
