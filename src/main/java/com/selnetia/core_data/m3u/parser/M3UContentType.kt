/*
 * Categories that a parsed playlist entry can be assigned to.
 */
package com.selnetia.core_data.m3u.parser

enum class M3UContentType {
  LIVE,
  MOVIE,
  SERIES,
  ADULT,
  UNKNOWN
}
