/*
 * Checks lookup by key and locale, argument filling, fallback for missing keys and placeholder
 * order through resolveString and formatTemplate.
 */
package com.galroto.resources

import org.junit.jupiter.api.Test
import kotlin.test.assertEquals

class StringResourcesTest {
    @Test
    fun `texts come from the chosen language with their arguments filled`() {
        // The same key and argument 2.1 give the English text under DEFAULT and the German text
        // under DE.
        assertEquals("Version 2.1 is available for download.", resolveString("new_version_available_message", AppLocale.DEFAULT, "2.1"))
        assertEquals("Version 2.1 ist zum Download verfügbar.", resolveString("new_version_available_message", AppLocale.DE, "2.1"))
        assertEquals("Erfordert 2 von:", resolveString("requires_any_of", AppLocale.DE, "2"))
    }

    @Test
    fun `a key missing from a language falls back to the default table, then to the key`() {
        // IT lacks remove_all, so the DEFAULT text is returned. An unknown key comes back as
        // itself.
        assertEquals("Remove All", resolveString("remove_all", AppLocale.IT))
        assertEquals("no_such_key", resolveString("no_such_key", AppLocale.ES))
    }

    @Test
    fun `repeated bare placeholders take the arguments in order`() {
        // Bare %s and %d each take the next argument, so %d receives the string c. %2$s picks the
        // second argument, counting from 1.
        assertEquals("a b c", formatTemplate("%s %s %d", arrayOf("a", "b", "c")))
        assertEquals("2 1", formatTemplate("%2\$s %1\$s", arrayOf("1", "2")))
        // With no arguments the result still holds a literal %, and the Int 30 fills the
        // placeholder.
        assertEquals("+10% coins from all sources", resolveString("stat_income_desc", AppLocale.DEFAULT))
        assertEquals("+30%", resolveString("stat_income_effect", AppLocale.DEFAULT, 30))
    }
}
