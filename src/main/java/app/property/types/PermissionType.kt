/*
 * Gson TypeToken subclass that keeps the Permission type for deserialization.
 */
package app.property.types

import com.google.gson.reflect.TypeToken
import com.torvino.repository.property.model.Permission

class PermissionType : TypeToken<Permission>()
