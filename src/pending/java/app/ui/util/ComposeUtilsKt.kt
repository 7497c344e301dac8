/*
 * Keeps a remembered a1_2 in step with a consumed value and passes the results to n0_2.a, along
 * with two helpers that turn Kotlin class references into Java classes. ProvideSharedValue builds
 * a bit mask from its arguments, then either does its work or calls w, and always finishes by
 * attaching a b1_2 built from its arguments.
 */
package app.ui.util

import d1.f1_2
import d1.n0_2
import d1.q_2
import app.compose.ui.a1_2
import app.compose.ui.b1_2
import app.compose.ui.d1_2
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass
import l1.g_2
import p0.n_2
import p2.o1_2
import p2.p1_2

fun ProvideSharedValue(
    key: Any?,
    index: Int,
    type: d1_2,
    value: g_2,
    composer: q_2,
    changed: Int
) {
    val composerImpl = composer.p(872548579)
    // Collects which arguments changed since the last composition.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.l(key)) 4 else 2) or changed
    } else {
        changed
    }
    // Each argument owns a two-bit slot in changed (masks 6, 48, 384, 3072). An empty slot gets
    // 4/32/256/2048 when the check is true, else 2/16/128/1024. For example, changed = 0 with
    // every check false gives 1170.
    if ((changed and 48) == 0) {
        dirty = dirty or (if (composerImpl.i(index)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        dirty = dirty or (if (composerImpl.l(type)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        dirty = dirty or (if (composerImpl.l(value)) 2048 else 1024)
    }
    // The second argument is false only when bit 0 is clear and every slot holds its 2/16/128/1024
    // bit, as in dirty = 1170.
    if (composerImpl.C(dirty and 1, (dirty and 1171) != 1170)) {
        val invalid = composerImpl.L(key) or composerImpl.L(type)
        var rememberedValue = composerImpl.g()
        val empty = q_2.a_2.a
        // A new a1_2 is built from key and type when L returns true for either, or when the stored
        // slot is identical to empty. index is reassigned on every pass.
        if (invalid || rememberedValue === empty) {
            rememberedValue = a1_2(key, type)
            composerImpl.E(rememberedValue)
        }
        val sharedValue = rememberedValue as a1_2
        sharedValue.c = index
        val state = sharedValue.g
        val localValue = p1_2.a_5
        val consume = composerImpl.N(localValue) as o1_2?
        // Updates the parent without recording state reads.
        val current = p1.g_2.a_2.a()
        val readObserver = current?.e()
        val previous = p1.g_2.a_2.b(current)
        try {
            // This runs only when the consumed instance differs by identity. While d is positive,
            // the old handle in e is released and replaced, and it becomes null when consume is
            // null.
            if (consume !== state.value) {
                state.value = consume
                if (sharedValue.d > 0) {
                    val handle = sharedValue.e
                    handle?.release()
                    sharedValue.e = consume?.a()
                }
            }
        } finally {
            p1.g_2.a_2.d(current, previous, readObserver)
        }
        val changedValue = composerImpl.L(sharedValue)
        var observer = composerImpl.g()
        if (changedValue || observer === empty) {
            observer = n_2(sharedValue, 2)
            composerImpl.E(observer)
        }
        f1_2.a(sharedValue, observer as Function1<Any, Unit>, composerImpl)
        // Shifting right by 6 and masking with 112 moves value's slot down to 16/32, so 2048
        // becomes 32 before 8 is added.
        n0_2.a(localValue.a(sharedValue), value, composerImpl, ((dirty shr 6) and 112) or 8)
    } else {
        composerImpl.w()
    }
    val endRestartGroup = composerImpl.X()
    if (endRestartGroup != null) {
        // The stored b1_2 gets changed rather than dirty, so a rerun rebuilds the mask.
        endRestartGroup.d = b1_2(key, index, type, value, changed)
    }
}

fun getJavaClass(declarationContainer: ClassBasedDeclarationContainer): Class<*> {
    return declarationContainer.jClass
}

fun toBoxedClass(containerKClass: KClass<*>): Class<*> {
    // Only ClassReference works here, and any other KClass fails the cast with ClassCastException.
    // Primitive names map to boxed types, void maps to Void, and any other name returns the
    // primitive class itself.
    val jClass = (containerKClass as ClassReference).jClass
    if (!jClass.isPrimitive) {
        return jClass
    }

    jClass.name?.let { name ->
        return when (name) {
            "double" -> Double::class.javaObjectType
            "int" -> Int::class.javaObjectType
            "byte" -> Byte::class.javaObjectType
            "char" -> Char::class.javaObjectType
            "long" -> Long::class.javaObjectType
            "void" -> Void::class.java
            "boolean" -> Boolean::class.javaObjectType
            "float" -> Float::class.javaObjectType
            "short" -> Short::class.javaObjectType
            else -> jClass
        }
    }

    return jClass
}
