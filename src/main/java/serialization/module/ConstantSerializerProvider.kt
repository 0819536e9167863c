/*
 * A function over type-argument lists that ignores its input and always returns null.
 */
package serialization.module

class ConstantSerializerProvider :
    (List<hm.b_2<*>>) -> hm.b_2<Any>? {

    private val serializer: hm.b_2<Any>? = null

    override fun invoke(typeArguments: List<hm.b_2<*>>): hm.b_2<Any>? {
        return serializer
    }
}
