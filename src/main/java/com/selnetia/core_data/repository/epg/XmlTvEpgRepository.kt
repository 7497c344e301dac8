/*
 * Downloads an XMLTV guide over HTTP and stores the programmes that match a playlist's channels.
 * importCustomEpg drives the flow: openStream follows redirects and wraps the body in
 * ProgressInputStream over ConnectionInputStream, and openPossiblyGzipped adds decompression when
 * the body starts with the gzip header. A pull parser then walks each programme element, keeps
 * only those inside the working window, and writes them in batches through EpgDao. Every stored
 * row carries the same importTime, which is also what the success and failure calls to EpgDao
 * receive.
 */
package com.selnetia.core_data.repository.epg

import android.content.Context
import android.util.Xml
import com.selnetia.core_data.database.dao.EpgDao
import com.selnetia.core_data.database.models.EpgProgramEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.xmlpull.v1.XmlPullParser
import java.io.BufferedInputStream
import java.io.FilterInputStream
import java.io.InputStream
import java.io.PushbackInputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.zip.GZIPInputStream

class XmlTvEpgRepository(private val context: Context) {
    private val epgDao = EpgDao(context.applicationContext)

    suspend fun importCustomEpg(
        playlistId: Int,
        sourceUrl: String,
        onProgress: (Float) -> Unit = {},
    ): Result<EpgImportResult> = withContext(Dispatchers.IO) {
        // Taken once, so every row, the window bounds and the finish or discard calls all share
        // one timestamp.
        val importTime = System.currentTimeMillis()
        runCatching {
            coroutineContext.ensureActive()
            onProgress(0f)
            val channelLookup = epgDao.getMappedChannelIdLookup(playlistId)
            // The window ends two days after importTime; a programme is kept if it ends at or
            // after importTime and starts at or before this value.
            val windowEnd = importTime + FUTURE_WINDOW_MS
            // A playlist with no mapped channels fails here, before any network traffic.
            check(channelLookup.isNotEmpty()) { "Playlist channels do not contain XMLTV identifiers yet" }

            var importedPrograms = 0
            val importedChannels = linkedSetOf<String>()
            val batch = ArrayList<EpgProgramEntity>(BATCH_SIZE)

            openStream(sourceUrl, onProgress).use { rawStream ->
                openPossiblyGzipped(rawStream).use { xmlInput ->
                    val parser = Xml.newPullParser()
                    parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                    parser.setInput(xmlInput, null)
                    var state = parser.eventType
                    var scannedProgrammes = 0

                    while (state != XmlPullParser.END_DOCUMENT) {
                        if (state == XmlPullParser.START_TAG && parser.name == "programme") {
                            scannedProgrammes += 1
                            // Since `and` binds tighter than `==`, this checks for cancellation
                            // once every 256 programmes scanned.
                            if (scannedProgrammes and 0xFF == 0) coroutineContext.ensureActive()

                            val xmltvChannelId = parser.getAttributeValue(null, "channel")?.trim().orEmpty()
                            val localChannelId = channelLookup[EpgDao.normalizeChannelId(xmltvChannelId)]
                            val start = parseXmlTvTime(parser.getAttributeValue(null, "start"))
                            val end = parseXmlTvTime(parser.getAttributeValue(null, "stop"))
                            // With importTime at 12:00, a programme from 11:00 to 13:00 is kept,
                            // while one ending at 11:59 is skipped. A programme is also skipped if
                            // its channel is unknown or either time does not parse.
                            val inWorkingWindow = localChannelId != null &&
                                start != null &&
                                end != null &&
                                end >= importTime &&
                                start <= windowEnd

                            if (!inWorkingWindow) {
                                // Leaves the parser on the programme's end tag, so the next() at
                                // the bottom of the loop moves past it.
                                parser.skipCurrentTag()
                            } else {
                                val (title, description) = parser.readProgrammeText()
                                batch += EpgProgramEntity(
                                    playlistId = playlistId,
                                    channelId = localChannelId!!,
                                    startAt = start!!,
                                    endAt = end!!,
                                    title = title.take(MAX_TITLE_LENGTH).ifBlank { "-" },
                                    description = description?.take(MAX_DESCRIPTION_LENGTH),
                                    importedAt = importTime,
                                )
                                importedChannels += localChannelId
                                // Rows are written every 1,000 programmes, so memory use does not
                                // grow with file size.
                                if (batch.size >= BATCH_SIZE) {
                                    coroutineContext.ensureActive()
                                    epgDao.upsertBatch(batch)
                                    importedPrograms += batch.size
                                    batch.clear()
                                }
                            }
                        }
                        state = parser.next()
                    }
                }
            }

            coroutineContext.ensureActive()
            // Writes the final partial batch, which may be smaller than BATCH_SIZE.
            if (batch.isNotEmpty()) {
                epgDao.upsertBatch(batch)
                importedPrograms += batch.size
            }
            // Fails if nothing was written, even when parsing itself succeeded, so the onFailure
            // call to discardFailedImport runs.
            check(importedPrograms != 0 && importedChannels.isNotEmpty()) {
                "The XMLTV file did not contain current programmes matching this playlist"
            }

            coroutineContext.ensureActive()
            epgDao.finishSuccessfulImport(playlistId, importTime, importTime, windowEnd)
            onProgress(1f)
            EpgImportResult(
                programmeCount = importedPrograms,
                matchedChannelCount = importedChannels.size,
            )
        }.onFailure {
            // Runs for any exception thrown inside runCatching, including cancellation, and
            // receives the same importTime that was written into the rows.
            epgDao.discardFailedImport(playlistId, importTime)
        }
    }

    private fun openStream(
        sourceUrl: String,
        onProgress: (Float) -> Unit,
    ): InputStream {
        var url = URL(sourceUrl)
        // Makes six attempts at most: up to five redirects can be followed, and a redirect on the
        // sixth attempt ends at the throw below.
        repeat(6) {
            val connection = (url.openConnection() as HttpURLConnection).apply {
                connectTimeout = 20_000
                readTimeout = 60_000
                // Redirects are handled manually so each hop gets the same timeouts and header.
                instanceFollowRedirects = false
                setRequestProperty("User-Agent", USER_AGENT)
            }
            val status = connection.responseCode
            if (status in 300..399) {
                val location = connection.getHeaderField("Location")
                    ?: throw IllegalStateException("EPG redirect has no destination")
                // Resolves relative Location values against the current URL.
                url = URL(url, location)
                connection.disconnect()
                return@repeat
            }
            if (status !in 200..299) {
                connection.disconnect()
                throw IllegalStateException("EPG download failed with HTTP $status")
            }

            // Progress counts raw bytes from the network, which are compressed bytes when the body
            // is gzipped.
            return ProgressInputStream(
                delegate = ConnectionInputStream(connection),
                contentLength = connection.contentLengthLong,
                onProgress = onProgress,
            )
        }
        throw IllegalStateException("Too many EPG redirects")
    }

    private fun openPossiblyGzipped(stream: InputStream): InputStream {
        // The two-byte pushback lets the header check read ahead and then return those bytes, so
        // the parser or GZIPInputStream still sees the stream from its first byte.
        val buffered = PushbackInputStream(BufferedInputStream(stream, STREAM_BUFFER_SIZE), 2)
        val sample = ByteArray(2)
        val read = buffered.read(sample)
        // If the read returns fewer than two bytes, only those bytes are pushed back, and the
        // stream is passed on uncompressed.
        if (read > 0) buffered.unread(sample, 0, read)
        return if (read == 2 && sample[0] == 0x1F.toByte() && sample[1] == 0x8B.toByte()) {
            GZIPInputStream(buffered, STREAM_BUFFER_SIZE)
        } else {
            buffered
        }
    }

    private fun parseXmlTvTime(value: String?): Long? {
        val raw = value?.trim().orEmpty()
        // The first 14 characters must be yyyyMMddHHmmss; anything shorter yields null and the
        // programme is skipped.
        if (raw.length < 14) return null
        return try {
            val date = LocalDateTime.parse(raw.substring(0, 14), XMLTV_DATE_FORMAT)
            // Use the offset given in the XMLTV timestamp, UTC if there is none.
            val offset = Regex("[+-]\\d{4}").find(raw.substring(14))?.value?.let { zone ->
                ZoneOffset.of("${zone.substring(0, 3)}:${zone.substring(3, 5)}")
            } ?: ZoneOffset.UTC
            date.toInstant(offset).toEpochMilli()
        } catch (e: Exception) {
            null
        }
    }

    private fun XmlPullParser.readProgrammeText(): Pair<String, String?> {
        val programmeDepth = depth
        var title = ""
        var description: String? = null
        // The loop ends only at the end tag of the programme at the starting depth, so nested
        // elements with the same name do not stop it early. If a title or desc appears more than
        // once, the last one wins.
        while (!(next() == XmlPullParser.END_TAG && depth == programmeDepth && name == "programme")) {
            if (eventType != XmlPullParser.START_TAG) continue
            when (name) {
                "title" -> title = nextText().trim()
                "desc" -> description = nextText().trim().ifEmpty { null }
            }
        }
        return title to description
    }

    private fun XmlPullParser.skipCurrentTag() {
        // Ends at the matching end tag or at the end of the document, so truncated input does not
        // loop forever.
        val targetDepth = depth
        var type = next()
        while (!(type == XmlPullParser.END_TAG && depth == targetDepth) &&
            type != XmlPullParser.END_DOCUMENT
        ) {
            type = next()
        }
    }

    class ConnectionInputStream(
        private val connection: HttpURLConnection,
    ) : InputStream() {
        /**
         * The response body is opened when the wrapper is constructed.
         */
        private val delegate = connection.inputStream

        override fun read(): Int = delegate.read()
        override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
            delegate.read(buffer, offset, length)

        /**
         * The finally block disconnects the connection even if closing the body throws.
         */
        override fun close() {
            try {
                delegate.close()
            } finally {
                connection.disconnect()
            }
        }
    }

    class ProgressInputStream(
        delegate: InputStream,
        private val contentLength: Long,
        private val onProgress: (Float) -> Unit,
    ) : FilterInputStream(delegate) {
        private var bytesRead = 0L
        /**
         * Starts at -1 so the first whole percent, including 0, is reported.
         */
        private var lastReportedPercent = -1

        override fun read(): Int = super.read().also { value ->
            if (value >= 0) reportBytes(1)
        }

        override fun read(buffer: ByteArray, offset: Int, length: Int): Int =
            super.read(buffer, offset, length).also { count ->
                if (count > 0) reportBytes(count)
            }

        private fun reportBytes(count: Int) {
            bytesRead += count
            // Without a known Content-Length, bytes are counted but no progress is reported.
            if (contentLength <= 0) return
            val fraction = (bytesRead.toDouble() / contentLength).coerceIn(0.0, 1.0).toFloat()
            val percent = (fraction * 100).toInt()
            // Calls onProgress at most once per whole percent. For example, with 1,000,000 bytes,
            // it reports first at 10,000 bytes, then not again until 20,000.
            if (percent != lastReportedPercent) {
                lastReportedPercent = percent
                onProgress(fraction)
            }
        }
    }

    private companion object {
        const val STREAM_BUFFER_SIZE = 128 * 1024
        const val BATCH_SIZE = 1_000
        const val MAX_TITLE_LENGTH = 512
        const val MAX_DESCRIPTION_LENGTH = 2_048
        const val FUTURE_WINDOW_MS = 2L * 24L * 60L * 60L * 1_000L
        const val USER_AGENT = "SmartifyIPTV/1.1.0"
        val XMLTV_DATE_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    }
}
