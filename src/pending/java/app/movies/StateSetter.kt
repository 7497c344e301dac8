package app.movies

import androidx.compose.runtime.MutableState

// kind choisit le traitement : 0 = texte gardé s'il fait 4 caractères au plus,
// 1 = indicateur lu sur l'événement, autre = booléen recopié tel quel.
class StateSetter(
    private val target: MutableState<Any?>,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(param1: Any?) {
        when (kind) {
            0 -> {
                // Text longer than four characters is dropped and the old value kept.
                if ((param1 as String).length <= 4) {
                    target.value = param1
                }
            }
            // An argument of the wrong type for kind throws ClassCastException.
            1 -> target.value = (param1 as PlayerEvent).flag()
            else -> target.value = param1 as Boolean
        }
    }
}
