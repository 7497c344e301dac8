package com.selnetia.core_data.repository.epg

/** What one custom XMLTV import stored: programmes written and playlist channels they matched. */
data class EpgImportResult(
    val programmeCount: Int,
    val matchedChannelCount: Int,
)
