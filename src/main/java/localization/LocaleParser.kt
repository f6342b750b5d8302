package localization

import java.util.Locale

object LocaleParser {
    /** Parses a language list value such as "es_MX" or "es-MX". */
    @JvmStatic
    fun parse(value: String): Locale = Locale.forLanguageTag(value.replace('_', '-'))
}
