package amount

import formatting.AmountFormatter
import java.math.BigDecimal

/**
 * The amount as money: two decimal places.
 */
fun BigDecimal.toAmount(): BigDecimal = AmountFormatter.normalize(this)
