/*
 * Builds one lookup map per resource kind, keyed by resource name, by handing an empty mutable map
 * to each collector function in turn. Each map is built lazily on first access and cached after
 * that. Collectors only add entries, so a later put under an existing key replaces the earlier
 * entry. The string-array map never gets a collector and so stays empty.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.PluralStringResource
import org.jetbrains.compose.resources.StringArrayResource
import org.jetbrains.compose.resources.StringResource

@OptIn(InternalResourceApi::class)
public val Res.allDrawableResources: Map<String, DrawableResource> by lazy {
   // mutableMapOf gives an insertion-ordered map, so iteration order follows the order of the
   // collector calls; callers see it only through the read-only Map type.
   val map = mutableMapOf<String, DrawableResource>()
   _collectCommonMainDrawable0Resources(map)
   map
}

@OptIn(InternalResourceApi::class)
public val Res.allStringResources: Map<String, StringResource> by lazy {
   val map = mutableMapOf<String, StringResource>()
   _collectCommonMainString0Resources(map)
   // Collectors run in text order of their suffixes (0, 10 to 16, then 1 to 9), and that order
   // becomes the map's iteration order.
   _collectCommonMainString10Resources(map)
   _collectCommonMainString11Resources(map)
   _collectCommonMainString12Resources(map)
   _collectCommonMainString13Resources(map)
   _collectCommonMainString14Resources(map)
   _collectCommonMainString15Resources(map)
   _collectCommonMainString16Resources(map)
   _collectCommonMainString1Resources(map)
   _collectCommonMainString2Resources(map)
   _collectCommonMainString3Resources(map)
   _collectCommonMainString4Resources(map)
   _collectCommonMainString5Resources(map)
   _collectCommonMainString6Resources(map)
   _collectCommonMainString7Resources(map)
   _collectCommonMainString8Resources(map)
   _collectCommonMainString9Resources(map)
   map
}

/**
 * No collector is called and no internal API is used, so this lazy map is always empty and needs
 * no opt-in.
 */
public val Res.allStringArrayResources: Map<String, StringArrayResource> by lazy {
   val map = mutableMapOf<String, StringArrayResource>()
   map
}

@OptIn(InternalResourceApi::class)
public val Res.allPluralStringResources: Map<String, PluralStringResource> by lazy {
   val map = mutableMapOf<String, PluralStringResource>()
   _collectCommonMainPlurals0Resources(map)
   map
}

@OptIn(InternalResourceApi::class)
public val Res.allFontResources: Map<String, FontResource> by lazy {
   val map = mutableMapOf<String, FontResource>()
   _collectCommonMainFont0Resources(map)
   map
}
