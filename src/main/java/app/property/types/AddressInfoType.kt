/*
 * Gson TypeToken subclass that keeps the AddressInfo type for deserialization.
 */
package app.property.types

import com.google.gson.reflect.TypeToken
import com.torvino.repository.property.model.AddressInfo

class AddressInfoType: TypeToken<AddressInfo>()
