/*
 * Builds four plural-text handles lazily, each pairing the id "plurals:" plus its key with the
 * bare key, and a collector that reads all four into a caller's map.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource

// Plural accessors for the count texts that every string table holds.

@OptIn(InternalResourceApi::class)
internal val Res.plurals.enemy_count: PluralStringResource by lazy { PluralStringResource("plurals:enemy_count", "enemy_count", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.plurals.turn_count: PluralStringResource by lazy { PluralStringResource("plurals:turn_count", "turn_count", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.plurals.coin_count: PluralStringResource by lazy { PluralStringResource("plurals:coin_count", "coin_count", setOf()) }

@OptIn(InternalResourceApi::class)
internal val Res.plurals.health_point_count: PluralStringResource by lazy { PluralStringResource("plurals:health_point_count", "health_point_count", setOf()) }

/**
 * Carries the internal-API marker rather than opting in, so its callers must opt in too; put
 * replaces any entry already under the same key.
 */
@InternalResourceApi
internal fun _collectCommonMainPlurals0Resources(map: MutableMap<String, PluralStringResource>) {
  map.put("coin_count", Res.plurals.coin_count)
  map.put("enemy_count", Res.plurals.enemy_count)
  map.put("health_point_count", Res.plurals.health_point_count)
  map.put("turn_count", Res.plurals.turn_count)
}
