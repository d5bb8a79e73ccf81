/*
 * Defines two extension properties that cast a b_2 receiver to d_2 and cast the result of its a()
 * to Class<T>. The second property also swaps primitive classes for their boxed classes.
 */
@file:JvmName("a_2")

package op

import runtime.d_2
import vp.b_2

@Suppress("UNCHECKED_CAST")
val <T : Any> b_2<T>.a: Class<T>
    /**
     * The casts are unchecked, so a receiver that is not a d_2 throws ClassCastException here.
     */
    @JvmName("a")
    get() = (this as d_2).a() as Class<T>

// Primitive classes are replaced by their boxed counterparts
@Suppress("UNCHECKED_CAST")
val <T : Any> b_2<T>.b: Class<T>
    /**
     * Matching goes by the class name, so int.class becomes Integer.class, while a non-primitive
     * class such as String passes through unchanged.
     */
    @JvmName("b")
    get() = ((this as d_2).a().let { if (!it.isPrimitive) it else when (it.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> java.lang.Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> java.lang.Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> java.lang.Void::class.java
        else -> it
    } }) as Class<T>
