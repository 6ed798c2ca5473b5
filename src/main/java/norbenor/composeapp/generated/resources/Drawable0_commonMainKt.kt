/*
 * Declares one lazily built image handle for each PNG in the shared drawable folder, plus a
 * function that puts all of them into a map the caller supplies, keyed by name. Each handle is an
 * extension property on Res.drawable. Its lazy delegate wraps one path, built from the MD prefix,
 * in a DrawableResource whose ID starts with "drawable:". Nothing here reads image bytes: a handle
 * only records an ID and a path. Handles can be read in any order, and the collect function reads
 * every one, which builds any handle not yet touched.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

/**
 * Shared path prefix for every ResourceItem in this file. It ends in a slash, so
 * "${MD}drawable/x.png" joins with no extra separator. For example, MD plus "drawable/gate.png"
 * gives composeResources/norbenor.composeapp.generated.resources/drawable/gate.png. It is private
 * and const, so the compiler inlines it and only this file sees it. Changing the folder name means
 * editing this one string, and every path below follows.
 */
private const val MD: String = "composeResources/norbenor.composeapp.generated.resources/"

/**
 * OptIn lets this property's body call the DrawableResource and ResourceItem constructors, which
 * are marked InternalResourceApi. Kotlin's OptIn does not pass the requirement on, so other code
 * in the module can read Res.drawable.banner_dark without opting in itself. The delegate use-site
 * target attaches ResourceContentHash to the hidden lazy delegate field, not to the property or
 * its getter.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -45586047)
internal val Res.drawable.banner_dark: DrawableResource by lazy {
      // The lazy delegate builds this DrawableResource on the first read of
      // Res.drawable.banner_dark and returns that same instance on every later read. Kotlin's
      // default lazy is synchronized, so threads that race on the first read still share one
      // instance. The ID is "drawable:" followed by the accessor name. The single ResourceItem has
      // an empty qualifier set, so this one file serves every configuration. With MD expanded, the
      // path reads
      // composeResources/norbenor.composeapp.generated.resources/drawable/banner_dark.png.
      DrawableResource(
    "drawable:banner_dark",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/banner_dark.png", -1, -1),
    )
)
    }

/**
 * banner_light follows the same pattern as banner_dark: one item with no qualifier, and a file
 * named after the accessor. The qualifier set is empty, so this handle holds no variants for the
 * library to choose between. Choosing between the dark and light images comes down to which of the
 * two properties a caller reads.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -424070561)
internal val Res.drawable.banner_light: DrawableResource by lazy {
      // If this constructor call threw, Kotlin's synchronized lazy would not store the failure. It
      // would run the block again on the next read. Once the call succeeds, the result is stored
      // and the block never runs again for this property.
      DrawableResource(
    "drawable:banner_light",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/banner_light.png", -1, -1),
    )
)
    }

/**
 * Every accessor in this file lists exactly one ResourceItem, and each one has setOf() as its
 * qualifiers. The set shape lets a handle list more than one item. Here each handle has one, so
 * each ID resolves to a single file.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -403119356)
internal val Res.drawable.barricade: DrawableResource by lazy {
      // Nothing checks that the ID string matches the property name. A typo here would give a
      // handle whose ID disagrees with its key in the collect map, even though the path would
      // still point at the right file.
      DrawableResource(
    "drawable:barricade",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/barricade.png", -1, -1),
    )
)
    }

/**
 * The accessor name, the ID and the map key all use an underscore, but the file on disk is
 * black-shield.png, with a hyphen. The path string is the only place the hyphen appears. Renaming
 * the file means updating this path and not the ID.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1520338588)
internal val Res.drawable.black_shield: DrawableResource by lazy {
      DrawableResource(
    "drawable:black_shield",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/black-shield.png", -1, -1),
    )
)
    }

/**
 * This entry has the same split as black_shield. The ID and key are "black_shield2", while the
 * file is black-shield2.png. It is a separate property with its own delegate, so reading it does
 * not build black_shield, and reading black_shield does not build this one.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1756686582)
internal val Res.drawable.black_shield2: DrawableResource by lazy {
      DrawableResource(
    "drawable:black_shield2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/black-shield2.png", -1, -1),
    )
)
    }

/**
 * Every ResourceItem in this file passes -1 for both trailing numeric arguments, so no entry
 * differs from another in those values. Across the file, only the path changes from entry to
 * entry.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1785611152)
internal val Res.drawable.bomb: DrawableResource by lazy {
      DrawableResource(
    "drawable:bomb",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/bomb.png", -1, -1),
    )
)
    }

/**
 * Nine handles share the dig_outcome_ prefix. The prefix is only part of each name, and nothing in
 * this file groups these handles. Code that needs all of them has to name each property or map key
 * on its own.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -110733928)
internal val Res.drawable.dig_outcome_brass: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_brass",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_brass.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1850985228)
internal val Res.drawable.dig_outcome_diamond: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_diamond",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_diamond.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 37805379)
internal val Res.drawable.dig_outcome_dragon: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_dragon",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_dragon.png", -1, -1),
    )
)
    }

/**
 * The three gem handles differ only in their color suffix. Each has its own ID, path and hash
 * annotation, so editing one of these declarations leaves the other two as they are.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 733415269)
internal val Res.drawable.dig_outcome_gem_blue: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_gem_blue",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_gem_blue.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1502555322)
internal val Res.drawable.dig_outcome_gem_green: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_gem_green",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_gem_green.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1160289660)
internal val Res.drawable.dig_outcome_gem_red: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_gem_red",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_gem_red.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -150161821)
internal val Res.drawable.dig_outcome_gold: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_gold",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_gold.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -2038836987)
internal val Res.drawable.dig_outcome_rubble: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_rubble",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_rubble.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1356304758)
internal val Res.drawable.dig_outcome_silver: DrawableResource by lazy {
      DrawableResource(
    "drawable:dig_outcome_silver",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dig_outcome_silver.png", -1, -1),
    )
)
    }

/**
 * In names made of several words, the underscores are kept in the ID, the path and the map key
 * alike. For example, this entry uses "drawable:dragon_destroying_mine" and
 * drawable/dragon_destroying_mine.png. In this file, only black_shield and black_shield2 have a
 * file name spelled differently from the property name.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 862230123)
internal val Res.drawable.dragon_destroying_mine: DrawableResource by lazy {
      DrawableResource(
    "drawable:dragon_destroying_mine",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/dragon_destroying_mine.png", -1, -1),
    )
)
    }

/**
 * emoji_bed starts the run of emoji_ handles, which ends at emoji_warning. These are PNG drawables
 * handled the same way as every other entry, with one unqualified file each, and not text
 * characters.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -91904312)
internal val Res.drawable.emoji_bed: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_bed",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_bed.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 2126987313)
internal val Res.drawable.emoji_coffee: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_coffee",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_coffee.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 33751081)
internal val Res.drawable.emoji_explosion: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_explosion",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_explosion.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1237820770)
internal val Res.drawable.emoji_hole: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_hole",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_hole.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 173363192)
internal val Res.drawable.emoji_info: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_info",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_info.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1260013770)
internal val Res.drawable.emoji_lightning: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_lightning",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_lightning.png", -1, -1),
    )
)
    }

/**
 * emoji_lock and emoji_unlock are separate properties with separate files. Nothing in this file
 * links them as a pair, and reading one never builds the other.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -202212428)
internal val Res.drawable.emoji_lock: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_lock",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_lock.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 89650268)
internal val Res.drawable.emoji_money: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_money",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_money.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -942472238)
internal val Res.drawable.emoji_pick: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_pick",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_pick.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 2030031903)
internal val Res.drawable.emoji_pushpin: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_pushpin",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_pushpin.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -2072625099)
internal val Res.drawable.emoji_reload: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_reload",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_reload.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1875578133)
internal val Res.drawable.emoji_save: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_save",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_save.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1008849000)
internal val Res.drawable.emoji_shield: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_shield",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_shield.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -929755183)
internal val Res.drawable.emoji_skull: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_skull",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_skull.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1838392667)
internal val Res.drawable.emoji_speech_bubble: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_speech_bubble",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_speech_bubble.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1855329324)
internal val Res.drawable.emoji_sword: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_sword",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_sword.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1913058899)
internal val Res.drawable.emoji_target: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_target",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_target.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 66591489)
internal val Res.drawable.emoji_test_tube: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_test_tube",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_test_tube.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1032978274)
internal val Res.drawable.emoji_timer: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_timer",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_timer.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1226293184)
internal val Res.drawable.emoji_tools: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_tools",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_tools.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1453240385)
internal val Res.drawable.emoji_unlock: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_unlock",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_unlock.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 957531137)
internal val Res.drawable.emoji_warning: DrawableResource by lazy {
      DrawableResource(
    "drawable:emoji_warning",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/emoji_warning.png", -1, -1),
    )
)
    }

/**
 * ewhad_message_background falls between emoji_warning and gate because the declarations follow
 * the names in alphabetical order. The collect function uses the same order. That makes the two
 * lists easy to compare when adding or removing a drawable.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1539398563)
internal val Res.drawable.ewhad_message_background: DrawableResource by lazy {
      DrawableResource(
    "drawable:ewhad_message_background",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ewhad_message_background.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 483111513)
internal val Res.drawable.gate: DrawableResource by lazy {
      DrawableResource(
    "drawable:gate",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/gate.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 578136752)
internal val Res.drawable.ic_menu_compass: DrawableResource by lazy {
      DrawableResource(
    "drawable:ic_menu_compass",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/ic_menu_compass.png", -1, -1),
    )
)
    }

/**
 * location_city starts the location_ run, which ends at location_woods. Each of these handles has
 * a single unqualified PNG, so the same file is used whatever the device configuration.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1035611593)
internal val Res.drawable.location_city: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_city",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_city.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1553432399)
internal val Res.drawable.location_creek: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_creek",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_creek.png", -1, -1),
    )
)
    }

/**
 * location_creek and location_creek_valley are different keys. A lookup that matched on prefix
 * would find both. The map filled below is keyed by the exact full name, so each lookup finds one
 * entry.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -893438030)
internal val Res.drawable.location_creek_valley: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_creek_valley",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_creek_valley.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1714393853)
internal val Res.drawable.location_cross: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_cross",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_cross.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -2035978188)
internal val Res.drawable.location_dance: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_dance",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_dance.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 175904369)
internal val Res.drawable.location_fast_and_furious: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_fast_and_furious",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_fast_and_furious.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 2051434776)
internal val Res.drawable.location_forest: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_forest",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_forest.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1144406713)
internal val Res.drawable.location_fortress: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_fortress",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_fortress.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1599584742)
internal val Res.drawable.location_island: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_island",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_island.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1623220660)
internal val Res.drawable.location_maelstrom: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_maelstrom",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_maelstrom.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1414259930)
internal val Res.drawable.location_plains: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_plains",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_plains.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1642444708)
internal val Res.drawable.location_prison: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_prison",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_prison.png", -1, -1),
    )
)
    }

/**
 * The trailing digit is part of the name, not an index. location_prison2 has its own ID,
 * "drawable:location_prison2", and its own file, and nothing here derives it from location_prison.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 434275113)
internal val Res.drawable.location_prison2: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_prison2",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_prison2.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 942310720)
internal val Res.drawable.location_river: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_river",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_river.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1334103831)
internal val Res.drawable.location_round_tower: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_round_tower",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_round_tower.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -572221360)
internal val Res.drawable.location_scroll: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_scroll",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_scroll.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1619235854)
internal val Res.drawable.location_spiral: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_spiral",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_spiral.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1184777504)
internal val Res.drawable.location_square_tower: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_square_tower",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_square_tower.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -814901975)
internal val Res.drawable.location_start: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_start",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_start.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1269311044)
internal val Res.drawable.location_village: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_village",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_village.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 2120806786)
internal val Res.drawable.location_winding_path: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_winding_path",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_winding_path.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -216398297)
internal val Res.drawable.location_woods: DrawableResource by lazy {
      DrawableResource(
    "drawable:location_woods",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/location_woods.png", -1, -1),
    )
)
    }

/**
 * This handle points at a stored PNG. Nothing in this file generates a QR code, so changing the
 * image means replacing drawable/qr_code_defender.png.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -604273286)
internal val Res.drawable.qr_code_defender: DrawableResource by lazy {
      DrawableResource(
    "drawable:qr_code_defender",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/qr_code_defender.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 588196646)
internal val Res.drawable.stone_slab_wide: DrawableResource by lazy {
      DrawableResource(
    "drawable:stone_slab_wide",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/stone_slab_wide.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1558960174)
internal val Res.drawable.story_message_background: DrawableResource by lazy {
      DrawableResource(
    "drawable:story_message_background",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/story_message_background.png", -1, -1),
    )
)
    }

/**
 * The five tile_ handles, from tile_build_area to tile_river_maelstrom, are separate drawables
 * with one file each. This file gives them no shared type or grouping beyond the name prefix.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -330301826)
internal val Res.drawable.tile_build_area: DrawableResource by lazy {
      DrawableResource(
    "drawable:tile_build_area",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/tile_build_area.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1528075739)
internal val Res.drawable.tile_no_play: DrawableResource by lazy {
      DrawableResource(
    "drawable:tile_no_play",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/tile_no_play.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1188896564)
internal val Res.drawable.tile_path: DrawableResource by lazy {
      DrawableResource(
    "drawable:tile_path",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/tile_path.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1764859025)
internal val Res.drawable.tile_river: DrawableResource by lazy {
      DrawableResource(
    "drawable:tile_river",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/tile_river.png", -1, -1),
    )
)
    }

/**
 * tile_river_maelstrom and location_maelstrom point at different files in the same drawable
 * folder. Sharing a word in their names does not link them, because each ID and path is written
 * out in full.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -547330876)
internal val Res.drawable.tile_river_maelstrom: DrawableResource by lazy {
      DrawableResource(
    "drawable:tile_river_maelstrom",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/tile_river_maelstrom.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -93323205)
internal val Res.drawable.trap: DrawableResource by lazy {
      DrawableResource(
    "drawable:trap",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/trap.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1779458786)
internal val Res.drawable.world_map_background: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_background",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_background.png", -1, -1),
    )
)
    }

/**
 * The twelve tide band handles use two-digit numbers, 01 to 12. Code that builds a key from an Int
 * must pad it to two digits. For example, 3 becomes "world_map_tide_band03", because
 * "world_map_tide_band3" is not a key in the collect map.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 315898100)
internal val Res.drawable.world_map_tide_band01: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band01",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band01.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -224410237)
internal val Res.drawable.world_map_tide_band02: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band02",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band02.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 260702748)
internal val Res.drawable.world_map_tide_band03: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band03",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band03.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 399180578)
internal val Res.drawable.world_map_tide_band04: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band04",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band04.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 326770240)
internal val Res.drawable.world_map_tide_band05: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band05",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band05.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 938712779)
internal val Res.drawable.world_map_tide_band06: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band06",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band06.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -974711418)
internal val Res.drawable.world_map_tide_band07: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band07",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band07.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -272759203)
internal val Res.drawable.world_map_tide_band08: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band08",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band08.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 1443218789)
internal val Res.drawable.world_map_tide_band09: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band09",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band09.png", -1, -1),
    )
)
    }

/**
 * Numbers 10 to 12 already have two digits, so padding leaves them unchanged: 10 gives
 * "world_map_tide_band10". A number outside 1 to 12 names no handle in this file.
 */
@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -1405940778)
internal val Res.drawable.world_map_tide_band10: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band10",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band10.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = 2114002726)
internal val Res.drawable.world_map_tide_band11: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band11",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band11.png", -1, -1),
    )
)
    }

@OptIn(InternalResourceApi::class)
@delegate:ResourceContentHash(hash = -293953008)
internal val Res.drawable.world_map_tide_band12: DrawableResource by lazy {
      DrawableResource(
    "drawable:world_map_tide_band12",
    setOf(
      ResourceItem(setOf(), "${MD}drawable/world_map_tide_band12.png", -1, -1),
    )
)
    }

/**
 * Puts every handle declared above into the caller's map. Each key is the accessor name without
 * the "drawable:" prefix, so "gate" maps to Res.drawable.gate, whose ID is "drawable:gate". The
 * function uses the InternalResourceApi annotation itself rather than OptIn, so unlike the
 * properties, it passes the opt-in requirement on to every caller. It returns nothing and changes
 * only the map it is given, which the caller owns.
 */
@InternalResourceApi
internal fun _collectCommonMainDrawable0Resources(map: MutableMap<String, DrawableResource>) {
  // Reading each property here runs its lazy block if no earlier read has, so after this call all
  // 85 handles exist. Each put stores the same cached instance that a direct property read
  // returns. MutableMap.put replaces any value already stored under a key, so calling this twice
  // still leaves one entry per name.
  map.put("banner_dark", Res.drawable.banner_dark)
  map.put("banner_light", Res.drawable.banner_light)
  map.put("barricade", Res.drawable.barricade)
  // The key "black_shield" uses the underscore spelling, while the stored handle's path uses
  // black-shield.png. A lookup by the hyphenated file name would miss.
  map.put("black_shield", Res.drawable.black_shield)
  map.put("black_shield2", Res.drawable.black_shield2)
  map.put("bomb", Res.drawable.bomb)
  map.put("dig_outcome_brass", Res.drawable.dig_outcome_brass)
  map.put("dig_outcome_diamond", Res.drawable.dig_outcome_diamond)
  map.put("dig_outcome_dragon", Res.drawable.dig_outcome_dragon)
  map.put("dig_outcome_gem_blue", Res.drawable.dig_outcome_gem_blue)
  map.put("dig_outcome_gem_green", Res.drawable.dig_outcome_gem_green)
  map.put("dig_outcome_gem_red", Res.drawable.dig_outcome_gem_red)
  map.put("dig_outcome_gold", Res.drawable.dig_outcome_gold)
  map.put("dig_outcome_rubble", Res.drawable.dig_outcome_rubble)
  map.put("dig_outcome_silver", Res.drawable.dig_outcome_silver)
  map.put("dragon_destroying_mine", Res.drawable.dragon_destroying_mine)
  map.put("emoji_bed", Res.drawable.emoji_bed)
  map.put("emoji_coffee", Res.drawable.emoji_coffee)
  map.put("emoji_explosion", Res.drawable.emoji_explosion)
  map.put("emoji_hole", Res.drawable.emoji_hole)
  map.put("emoji_info", Res.drawable.emoji_info)
  map.put("emoji_lightning", Res.drawable.emoji_lightning)
  map.put("emoji_lock", Res.drawable.emoji_lock)
  map.put("emoji_money", Res.drawable.emoji_money)
  map.put("emoji_pick", Res.drawable.emoji_pick)
  map.put("emoji_pushpin", Res.drawable.emoji_pushpin)
  map.put("emoji_reload", Res.drawable.emoji_reload)
  map.put("emoji_save", Res.drawable.emoji_save)
  map.put("emoji_shield", Res.drawable.emoji_shield)
  map.put("emoji_skull", Res.drawable.emoji_skull)
  map.put("emoji_speech_bubble", Res.drawable.emoji_speech_bubble)
  map.put("emoji_sword", Res.drawable.emoji_sword)
  map.put("emoji_target", Res.drawable.emoji_target)
  map.put("emoji_test_tube", Res.drawable.emoji_test_tube)
  map.put("emoji_timer", Res.drawable.emoji_timer)
  map.put("emoji_tools", Res.drawable.emoji_tools)
  map.put("emoji_unlock", Res.drawable.emoji_unlock)
  map.put("emoji_warning", Res.drawable.emoji_warning)
  map.put("ewhad_message_background", Res.drawable.ewhad_message_background)
  map.put("gate", Res.drawable.gate)
  map.put("ic_menu_compass", Res.drawable.ic_menu_compass)
  map.put("location_city", Res.drawable.location_city)
  map.put("location_creek", Res.drawable.location_creek)
  map.put("location_creek_valley", Res.drawable.location_creek_valley)
  map.put("location_cross", Res.drawable.location_cross)
  map.put("location_dance", Res.drawable.location_dance)
  // Renaming a property above breaks its line here at compile time. The key string is never
  // checked, though, so it has to be edited by hand to keep the key equal to the property name.
  map.put("location_fast_and_furious", Res.drawable.location_fast_and_furious)
  map.put("location_forest", Res.drawable.location_forest)
  map.put("location_fortress", Res.drawable.location_fortress)
  map.put("location_island", Res.drawable.location_island)
  map.put("location_maelstrom", Res.drawable.location_maelstrom)
  map.put("location_plains", Res.drawable.location_plains)
  map.put("location_prison", Res.drawable.location_prison)
  map.put("location_prison2", Res.drawable.location_prison2)
  map.put("location_river", Res.drawable.location_river)
  map.put("location_round_tower", Res.drawable.location_round_tower)
  map.put("location_scroll", Res.drawable.location_scroll)
  map.put("location_spiral", Res.drawable.location_spiral)
  map.put("location_square_tower", Res.drawable.location_square_tower)
  map.put("location_start", Res.drawable.location_start)
  map.put("location_village", Res.drawable.location_village)
  map.put("location_winding_path", Res.drawable.location_winding_path)
  map.put("location_woods", Res.drawable.location_woods)
  map.put("qr_code_defender", Res.drawable.qr_code_defender)
  map.put("stone_slab_wide", Res.drawable.stone_slab_wide)
  map.put("story_message_background", Res.drawable.story_message_background)
  map.put("tile_build_area", Res.drawable.tile_build_area)
  map.put("tile_no_play", Res.drawable.tile_no_play)
  map.put("tile_path", Res.drawable.tile_path)
  map.put("tile_river", Res.drawable.tile_river)
  map.put("tile_river_maelstrom", Res.drawable.tile_river_maelstrom)
  map.put("trap", Res.drawable.trap)
  map.put("world_map_background", Res.drawable.world_map_background)
  // These keys are written zero-padded, from "world_map_tide_band01" to "world_map_tide_band12".
  // Callers that build keys from numbers must produce exactly this form, or their lookups return
  // null.
  map.put("world_map_tide_band01", Res.drawable.world_map_tide_band01)
  map.put("world_map_tide_band02", Res.drawable.world_map_tide_band02)
  map.put("world_map_tide_band03", Res.drawable.world_map_tide_band03)
  map.put("world_map_tide_band04", Res.drawable.world_map_tide_band04)
  map.put("world_map_tide_band05", Res.drawable.world_map_tide_band05)
  map.put("world_map_tide_band06", Res.drawable.world_map_tide_band06)
  map.put("world_map_tide_band07", Res.drawable.world_map_tide_band07)
  map.put("world_map_tide_band08", Res.drawable.world_map_tide_band08)
  map.put("world_map_tide_band09", Res.drawable.world_map_tide_band09)
  map.put("world_map_tide_band10", Res.drawable.world_map_tide_band10)
  map.put("world_map_tide_band11", Res.drawable.world_map_tide_band11)
  // The puts end with world_map_tide_band12, matching the last declaration. A new drawable needs
  // both an accessor above and a put here. Without the put, it exists as a property but cannot be
  // found by name in the map.
  map.put("world_map_tide_band12", Res.drawable.world_map_tide_band12)
}
