/*
 * TypeToken subclass that keeps List<Extra>'s element type despite generic erasure.
 */
package app.property.types

import com.google.gson.reflect.TypeToken
import com.torvino.repository.property.model.Extra

class ExtraListType : TypeToken<List<Extra>>()
