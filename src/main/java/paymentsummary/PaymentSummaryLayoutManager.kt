/*
 * Holds the Resources that PaymentModeSelector passes into PaymentSummaryViewModel.
 */
package paymentsummary

import android.content.res.Resources

class PaymentSummaryLayoutManager(val resources: Resources)
