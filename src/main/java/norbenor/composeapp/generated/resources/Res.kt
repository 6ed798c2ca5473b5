/*
 * Res turns paths relative to the package's resource folder into full resource paths and passes
 * them to the library's byte reader and URI lookup. Its empty nested objects serve as receivers
 * for the generated resource properties.
 */
package norbenor.composeapp.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.readResourceBytes
import org.jetbrains.compose.resources.getResourceUri

@Suppress("ConvertObjectToDataObject", "ReplaceSizeZeroCheckWithIsEmpty", "ReplaceSizeCheckWithIsNotEmpty")
@OptIn(InternalResourceApi::class)
object Res {
  /**
   * Suspends while the library reads the file.
   */
  suspend fun readBytes(path: String): ByteArray =
      readResourceBytes("composeResources/norbenor.composeapp.generated.resources/" + path)

  fun getUri(path: String): String =
      getResourceUri("composeResources/norbenor.composeapp.generated.resources/" + path)

  /**
   * Empty object used only as a receiver for extension properties.
   */
  object drawable

  object string

  object array

  object plurals

  object font
}
