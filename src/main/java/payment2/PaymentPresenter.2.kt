package payment2

import bm.Flow
import bm.FlowCollector
import bm.p0_2
import payment3.PaymentMode

class PaymentPresenter {

    class DiscardingFlow(
        private val source: p0_2<PaymentMode>
    ) : Flow<PaymentMode> {
        override suspend fun collect(
            collector: FlowCollector<PaymentMode>
        ) {
            source.collect(PaymentStatusCollector(collector))
        }
    }


    /**
     * Maps each validation to exactly one Boolean, so downstream receives one value per upstream
     * emission.
     */
    class ReadyFlow(
        private val source: p0_2<DraftPaymentValidation>
    ) : Flow<Boolean> {
        override suspend fun collect(
            collector: FlowCollector<Boolean>
        ) {
            source.collect(ReadyCollector(collector))
        }
    }

    class ReadyCollector(
        private val collector: FlowCollector<Boolean>
    ) : FlowCollector<DraftPaymentValidation> {
        override suspend fun emit(
            value: DraftPaymentValidation
        ) {
            val draftPayment = value.draftPayment
            // Ready only in PROCESS mode with no items; any other mode emits false.
            val isReady = draftPayment.paymentMode == PaymentMode.PROCESS && draftPayment.items.isEmpty()

            collector.emit(
                isReady
            )
        }
    }
}
