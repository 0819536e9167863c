/*
 * Gson TypeToken subclass that keeps the CurrencyInfo type for deserialization.
 */
package app.property.types

import com.google.gson.reflect.TypeToken
import com.torvino.repository.property.model.CurrencyInfo

class CurrencyInfoType : TypeToken<CurrencyInfo>()
