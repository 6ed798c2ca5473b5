/*
 * Lists the kinds of healing effect, which has a single constant.
 */
package de.bravorio.defender.model

enum class HealingEffectType {
    GREEN_WITCH
}
