/*
 * Declares a single font resource and a collector that registers it under its bare name. The
 * resource is created lazily once and points to one file under the shared resource prefix, with an
 * empty qualifier set.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceContentHash
import org.jetbrains.compose.resources.ResourceItem

private const val MD: String = "composeResources/norbenor.composeapp.generated.resources/"

@delegate:ResourceContentHash(-766222676)
@OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
internal val Res.font.greatvibes_regular: FontResource by lazy {
      // The resource id carries a "font:" prefix, while the collector below keys it without that
      // prefix.
      FontResource("font:greatvibes_regular", setOf(
        ResourceItem(setOf(), "${MD}font/greatvibes_regular.ttf", -1, -1),
      ))
    }

@InternalResourceApi
internal fun _collectCommonMainFont0Resources(map: MutableMap<String, FontResource>) {
  // This key is the name that appears in allFontResources.
  map.put("greatvibes_regular", Res.font.greatvibes_regular)
}
