/*
 * Supplies the PaymentSync binding. Each get() call resolves property, payment-service and
 * reservation providers and combines them into a new PaymentSyncer.
 */
package app.injection

import app.payment.data.PaymentSync
import app.payment.data.PaymentSyncer
import app.property.PropertyRepository
import app.reservation3.ReservationRepository
import di.CoreModule
import app.payment.service.PaymentService
import javax.inject.Provider

/**
 * Factory for PaymentSyncer.
 *
 * Constructor dependency wiring:
 * - PaymentSyncer(propertyRepository, reservationRepository, paymentService)
 */
class PaymentFactory(
    val module: CoreModule,
    val propertyRepositoryProvider: Provider<PropertyRepository>,
    val paymentServiceProvider: Provider<PaymentService>,
    val reservationRepositoryProvider: Provider<ReservationRepository>
) : Provider<PaymentSync> {
    override fun get(): PaymentSync {
        val propertyRepository = propertyRepositoryProvider.get()
        val paymentService = paymentServiceProvider.get()
        val reservationRepository = reservationRepositoryProvider.get()
        // The providers are resolved as property, payment service, reservation. The constructor,
        // however, takes the reservation repository before the payment service, so the arguments
        // are reordered here.
        return PaymentSyncer(propertyRepository, reservationRepository, paymentService)
    }
}
