/*
 * Describes one room line of a draft reservation: a local id, remote identifiers, the assigned
 * room and its type as shown to the user, the rate plan, guest counts and prices. Every field is
 * optional or has a default, so a room can be started empty and filled in later.
 */
package app.draft2

import java.math.BigDecimal

/**
 * id defaults to the system clock in milliseconds when the instance is built, and copy() keeps
 * that id, so an edited room has the same id. Guest counts stay null until they are set, while
 * every amount starts at BigDecimal.ZERO.
 */
data class DraftRoom(

    // ============================================
    // IDENTIFICATIVO LOCALE
    // ============================================
    val id: Long = System.currentTimeMillis(),

    // ============================================
    // IDENTIFICATIVI
    // ============================================
    val reservationRoomTypeUuid: String? = null,
    val roomUuid: String? = null,

    // ============================================
    // CAMERA ASSEGNATA
    // ============================================
    val roomName: String? = null,
    val roomTypeUuid: String? = null,
    val roomTypeName: String? = null,
    val roomPhotoUrl: String? = null,

    // ============================================
    // RATEPLAN
    // ============================================
    val rateName: String? = null,
    val ratePlanUuid: String? = null,

    // ============================================
    // OCCUPAZIONE
    // ============================================
    val adultsCount: Int? = null,
    val childrenCount: Int? = null,
    val infantsCount: Int? = null,

    // ============================================
    // PREZZI
    // ============================================
    val hasCustomRate: Boolean = false,
    val ratePrice: BigDecimal = BigDecimal.ZERO,
    val customRate: BigDecimal = BigDecimal.ZERO,
    val discount: BigDecimal = BigDecimal.ZERO
)
