package com.selnetia.core_data.m3u.parser

/**
 * Parses an IPTV M3U/M3U8 playlist string into a structured list of [M3UEntry].
 *
 * Supports the standard IPTV extended tags:
 * ```
 * #EXTINF:-1 tvg-id="..." tvg-logo="..." group-title="Sports" tvg-name="..." tvg-language="AR",اسم القناة
 * <stream url>
 * ```
 */
object M3UParser {

    /**
     * Group 1 collects the key="value" pairs after the duration (which may be negative or
     * decimal); group 2 is the title after the comma.
     */
    private val extinfRegex = Regex(
        """#EXTINF:\s*-?\d+(?:\.\d+)?((?:\s+[a-zA-Z0-9_\-]+=\".*?\")*)\s*,?(.*)""",
        RegexOption.IGNORE_CASE
    )

    /**
     * Values cannot contain a quote; if a key repeats, the last value wins in parseEntry.
     */
    private val attributeRegex = Regex("""([a-zA-Z0-9_-]+)=\"(.*?)\"""")

    private val adultKeywords = listOf(
        "XXX", "ADULT", "PORN", "18+", "+18", "SEX", "EROTIC", "بزرگسال", 
        "HUSTLER", "PLAYBOY", "PENTHOUSE", "CANDY", "REDLIGHT", "VIXEN", "BRAZZERS"
    )

    private fun isAdultContent(name: String, groupTitle: String, url: String): Boolean {
        // Substring match over name, group and URL together, made case-insensitive by uppercasing
        // both sides.
        val searchStr = "$name $groupTitle $url".uppercase()
        return adultKeywords.any { searchStr.contains(it.uppercase()) }
    }

    private fun isSupportedStreamUrl(url: String): Boolean {
        return url.startsWith("http://", ignoreCase = true) ||
            url.startsWith("https://", ignoreCase = true) ||
            url.startsWith("rtsp://", ignoreCase = true) ||
            url.startsWith("rtmp://", ignoreCase = true) ||
            url.startsWith("udp://", ignoreCase = true)
    }

    private fun parseEntry(extinfLine: String, urlLine: String): M3UEntry? {
        val match = extinfRegex.find(extinfLine) ?: return null
        val rawAttributes = match.groups[1]?.value?.trim() ?: ""
        val rawTitle = match.groups[2]?.value?.trim() ?: return null

        val attrs = mutableMapOf<String, String>()
        attributeRegex.findAll(rawAttributes).forEach { matchResult ->
            attrs[matchResult.groupValues[1]] = matchResult.groupValues[2]
        }

        // Priority 1: tvg-name attribute, 2: standard title name, 3: default
        val channelName = attrs["tvg-name"]?.takeIf { it.isNotBlank() } 
            ?: rawTitle.takeIf { it.isNotBlank() }
            ?: "Untitled Channel"

        // Empty rather than null, so the adult check still runs without a group.
        val groupTitle = attrs["group-title"] ?: ""
        
        // Dynamic Content Categorization Logic
        val contentType = when {
            // Adult is checked first, so it outranks the /series/ and /movie/ path checks.
            isAdultContent(channelName, groupTitle, urlLine) -> M3UContentType.ADULT
            urlLine.contains("/series/") -> M3UContentType.SERIES
            urlLine.contains("/movie/") -> M3UContentType.MOVIE
            else -> M3UContentType.LIVE
        }

        return M3UEntry(
            rawLine = extinfLine,
            name = channelName,
            url = urlLine,
            attributes = attrs,
            contentType = contentType
        )
    }

    /**
     * Parses [rawM3U] content into a list of [M3UEntry], reporting progress through [onProgress].
     * Silently ignores malformed segments.
     */
    fun parse(rawM3U: String, onProgress: (Float) -> Unit = {}): List<M3UEntry> {
        // Passes a no-op checkActive, so this overload never aborts.
        return parse(rawM3U, {}, onProgress)
    }

    /**
     * Parses [rawM3U] content into a list of [M3UEntry].
     * [checkActive] is invoked regularly so the caller can abort the work;
     * [onProgress] receives the processed fraction of lines.
     * Silently ignores malformed segments.
     */
    fun parse(
        rawM3U: String,
        checkActive: () -> Unit,
        onProgress: (Float) -> Unit = {}
    ): List<M3UEntry> {
        checkActive()
        val result = mutableListOf<M3UEntry>()
        // Blank lines are dropped first, so progress is a fraction of non-blank lines.
        val lines = rawM3U.lines()
            .filter {
                checkActive()
                it.isNotBlank()
            }

        val total = lines.size
        if (total == 0) {
            onProgress(1f)
            return emptyList()
        }

        var index = 0
        var lastReportedBlock = -1
        while (index < lines.size) {
            checkActive()
            // Reported every 100 lines; with 250 lines this gives 0, 0.4 and 0.8, then 1 at the
            // end.
            if (index / 100 != lastReportedBlock) {
                lastReportedBlock = index / 100
                onProgress(index.toFloat() / total)
            }
            val line = lines[index].trim().trimStart('\uFEFF')

            if (line.startsWith("#EXTINF", ignoreCase = true)) {
                // Find the subsequent stream URL line (comment lines may sit between them)
                var nextIndex = index + 1
                // Stops at the next #EXTINF, so an entry with no URL cannot take the following
                // entry's URL.
                while (nextIndex < lines.size &&
                    lines[nextIndex].trim().startsWith("#") &&
                    !lines[nextIndex].trim().startsWith("#EXTINF", ignoreCase = true)
                ) {
                    checkActive()
                    nextIndex++ // skip other extended comments
                }

                if (nextIndex < lines.size && isSupportedStreamUrl(lines[nextIndex].trim())) {
                    val entry = parseEntry(line, lines[nextIndex].trim())
                    if (entry != null) result.add(entry)
                    index = nextIndex + 1
                    continue
                }
            }
            // With no usable URL, only one line is consumed, so a following #EXTINF is still
            // parsed.
            index++
        }
        onProgress(1f)
        return result
    }
}
