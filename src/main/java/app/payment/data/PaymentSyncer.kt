/*
 * Submits a draft payment or refund through the payment service for the selected property and
 * turns a successful response into PaymentData or RefundData. Each path does the same steps in
 * order: read the property id, call the service, then copy the response fields, turning numbers
 * into BigDecimal and enums into strings. A Failure from the service is passed back unchanged. An
 * exception during conversion becomes a Failure with a parsing error. The reservation repository
 * call runs only after a fully converted success.
 */
package app.payment.data

import app.error.AppException
import app.payment.service.PaymentService
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import app.result.Result2 as ApiResult
import app.util.date.DateFormat2
import app.util.date.parseOrNull
import com.torvino.repository.payments.model.PaymentData
import com.torvino.repository.refunds.model.RefundData
import kotlinx.coroutines.flow.first
import logging.Logger
import payment3.DraftPayment
import payment3.DraftRefund
import payment3.PaymentMode
import java.math.BigDecimal

class PaymentSyncer(
    private val propertyRepository: PropertyRepository,
    private val reservationRepository: ReservationRepository,
    private val paymentService: PaymentService
) : PaymentSync {

    override suspend fun fetchPayment(draft: DraftPayment): ApiResult<PaymentData> {
        // Suspends until the selected-property flow emits, then takes only its first value.
        // first() throws NoSuchElementException if the flow completes without emitting.
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()

        // This when has no else branch, so RECORD and PROCESS cover every PaymentMode. The two
        // branches differ only in which service call they make.
        return when (draft.paymentMode) {
            PaymentMode.RECORD -> {
                when (val result = paymentService.recordPayment(propertyId, draft)) {
                    is ApiResult.Success -> {
                        val data = try {
                            result.value.run {
                                // Each BigDecimal is built from the value's decimal text via
                                // toString(), so 12.5 becomes exactly 12.5. Text that is not a
                                // number throws NumberFormatException, which is caught below.
                                PaymentData(
                                    uuid,
                                    BigDecimal(amount.toString()),
                                    BigDecimal(totalAmount.toString()),
                                    BigDecimal(creditCardSurchargeAmount.toString()),
                                    BigDecimal(creditCardSurchargePercentage.toString()),
                                    paymentMethod.toString(),
                                    cardType.toString(),
                                    applySurcharge,
                                    emailInvoice,
                                    guestEmail,
                                    note,
                                    showNoteOnInvoice
                                )
                            }
                        } catch (e: Exception) {
                            Logger.logError(e)
                            // A null from the catch reaches the elvis below, which returns a
                            // Failure from the whole function, so nothing after it runs.
                            null
                        } ?: return ApiResult.Failure(AppException("Parsing error"))
                        // This is reached only after a successful conversion, so a failed request
                        // or parse never calls deleteByHotelId.
                        reservationRepository.deleteByHotelId(draft.reservationUuid)
                        ApiResult.Success(data)
                    }
                    is ApiResult.Failure -> result
                }
            }
            PaymentMode.PROCESS -> {
                when (val result = paymentService.processPayment(propertyId, draft)) {
                    is ApiResult.Success -> {
                        // This is the same conversion as in the RECORD branch, so any change to
                        // the PaymentData fields has to be made in both branches.
                        val data = try {
                            result.value.run {
                                PaymentData(
                                    uuid,
                                    BigDecimal(amount.toString()),
                                    BigDecimal(totalAmount.toString()),
                                    BigDecimal(creditCardSurchargeAmount.toString()),
                                    BigDecimal(creditCardSurchargePercentage.toString()),
                                    paymentMethod.toString(),
                                    cardType.toString(),
                                    applySurcharge,
                                    emailInvoice,
                                    guestEmail,
                                    note,
                                    showNoteOnInvoice
                                )
                            }
                        } catch (e: Exception) {
                            Logger.logError(e)
                            null
                        } ?: return ApiResult.Failure(AppException("Parsing error"))
                        reservationRepository.deleteByHotelId(draft.reservationUuid)
                        ApiResult.Success(data)
                    }
                    is ApiResult.Failure -> result
                }
            }
        }
    }

    override suspend fun fetchRefund(draft: DraftRefund): ApiResult<RefundData> {
        val propertyId = propertyRepository.getSelectedPropertyUuidState().first()

        // Refunds follow the same steps as payments. The service Failure is returned as is, and a
        // conversion exception becomes a parsing-error Failure.
        return when (val refundResponse = paymentService.refundPayment(propertyId, draft)) {
            is ApiResult.Success -> {
                val refundData = try {
                    refundResponse.value.run {
                        RefundData(
                            refundUuid = refundUuid,
                            paymentUuid = paymentUuid,
                            note = note,
                            showNoteOnInvoice = showNoteOnInvoice,
                            refundedAt = refundedAt?.let {
                                // A null refundedAt stays null through ?.let; otherwise the string
                                // is parsed with the YYYY_MM_DD format.
                                it.parseOrNull(DateFormat2.YYYY_MM_DD)
                            },
                            amount = BigDecimal(amount.toString()),
                            refundMethod = refundMethod.toString(),
                            cardType = cardType.toString()
                        )
                    }
                } catch (e: Exception) {
                    Logger.logError(e)
                    null
                } ?: return ApiResult.Failure(AppException("Parsing error"))
                // As with payments, deleteByHotelId runs with the draft's reservationUuid only
                // after the refund has converted successfully.
                reservationRepository.deleteByHotelId(draft.reservationUuid)
                ApiResult.Success(refundData)
            }
            is ApiResult.Failure -> refundResponse
        }
    }
}
