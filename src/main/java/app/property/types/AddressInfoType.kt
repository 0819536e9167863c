package app.property.types

import app.json.TypeToken
import com.torvino.repository.property.model.AddressInfo

/**
 * Concrete subclass that fixes TypeToken's type argument to AddressInfo for parsing.
 */
class AddressInfoType: TypeToken<AddressInfo>()
