/*
 * TypeToken subclass that keeps List<String>'s element type despite generic erasure.
 */
package app.property.types

import com.google.gson.reflect.TypeToken

class StringListType : TypeToken<List<String>>()
