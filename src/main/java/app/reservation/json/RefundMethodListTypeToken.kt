/*
 * Subclassing TypeToken keeps List<RefundMethod> available at runtime for Gson.
 */
package app.reservation.json

import payment3.RefundMethod
import com.google.gson.reflect.TypeToken

class RefundMethodListTypeToken : TypeToken<List<RefundMethod>>()
