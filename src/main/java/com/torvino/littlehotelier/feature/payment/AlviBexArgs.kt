/*
 * Serializable arguments: an optional reservation uuid, a card-selection flag, and card sources,
 * which default to empty.
 */
package com.torvino.littlehotelier.feature.payment

import androidx.annotation.Keep

import java.io.Serializable

import cardform.CardSource

@Keep
class AlviBexArgs(
    val reservationUuid: String? = null,
    val canSelectCard: Boolean,
    val paymentDetailsTypes: List<CardSource> = emptyList()
) : Serializable
