/*
 * Holds one parsed playlist entry, keeping its tag attributes as a map from attribute name to
 * value.
 */
package com.selnetia.core_data.m3u.parser

data class M3UEntry(
  val rawLine: String,
  val name: String,
  val url: String,
  val attributes: Map<String, String> = emptyMap(),
  val contentType: M3UContentType = M3UContentType.UNKNOWN
) {
  /**
   * Null when the entry has no such attribute.
   */
  val groupTitle: String? get() = attributes["group-title"]
  val tvgLogo: String? get() = attributes["tvg-logo"]
}
