/*
 * Lists the two kinds of effect a FieldEffect can have.
 */
package de.bravorio.defender.model

enum class FieldEffectType {
    FIREBALL,
    ACID
}
