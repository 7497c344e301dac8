package app.text

import android.text.Layout
import android.text.TextUtils
import java.text.Bidi

/**
 * Caches per-paragraph bidi analysis for a Layout. Paragraphs are split at '\n' and computed
 * lazily, only when first asked for.
 */
class BidiLayoutCache(val layout: android.text.Layout) {

    class BidiRun(
        val rtl: Boolean,
        val start: Int,
        val end: Int
    ) {
        /**
         * Value equality over all three fields, so runs at the same range and direction compare
         * equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BidiRun) return false
            if (start != other.start) return false
            if (end != other.end) return false
            return rtl == other.rtl
        }

        override fun hashCode(): Int {
            var result = start.hashCode()
            result = result * 31 + end.hashCode()
            return result * 31 + rtl.hashCode()
        }

        override fun toString(): String {
            return "BidiRun(start=$start, end=$end, isRtl=$rtl)"
        }
    }

    /**
     * Each entry is the exclusive end of a paragraph, with its '\n' included. "ab\ncd" gives [3,
     * 5], "ab\n" gives [3] with no empty trailing paragraph, and empty text gives [0]. Entries are
     * strictly increasing, which getParagraphIndex relies on.
     */
    val paragraphEnds: ArrayList<Int> = ArrayList<Int>().apply {
        var end = 0
        while (true) {
            end = layout.text.indexOf('\n', end)
            if (end < 0) end = layout.text.length else end++
            add(end)
            if (end >= layout.text.length) break
        }
    }
    /**
     * Pre-filled with nulls so that entries can be set by paragraph index.
     */
    val bidiRuns: ArrayList<Bidi?> = ArrayList<Bidi?>(paragraphEnds.size).apply {
        repeat(paragraphEnds.size) {
            add(null)
        }
    }
    /**
     * Needed because null in bidiRuns is also a computed result (no bidi needed), so null alone
     * cannot mean "not yet computed".
     */
    val paragraphComputed = BooleanArray(paragraphEnds.size)


    /** Store conversion buffer here. It will be shared across paragraphs. */
    var bidiChars: CharArray? = null


    /** Run paragraph BiDi analysis at given paragraph index. */
    fun getParagraphBidi(pIndex: Int): Bidi? {
        // Returns null when the paragraph is left-to-right only or forms a single run. Callers
        // then treat it as one run.
        if (paragraphComputed[pIndex]) return bidiRuns[pIndex]
        // Paragraph start / end offset.
        val start = getParagraphStart(pIndex)
        val end = paragraphEnds[pIndex]
        val len = end - start
        // Copy paragraph into the buffer, making sure it is large enough.
        val buffer = bidiChars.let {
            // The reused buffer may be longer than len. Only its first len chars belong to this
            // paragraph.
            if (it == null || it.size < len) CharArray(len) else it
        }
        TextUtils.getChars(layout.text, start, end, buffer, 0)
        // Fast exit on LTR only
        val bidi = if (Bidi.requiresBidi(buffer, 0, len)) {
            val direction = if (layout.getParagraphDirection(
                    layout.getLineForOffset(
                        getParagraphStart(
                            pIndex
                        )
                    )
                ) == Layout.DIR_RIGHT_TO_LEFT
            ) {
                Bidi.DIRECTION_RIGHT_TO_LEFT
            } else {
                Bidi.DIRECTION_LEFT_TO_RIGHT
            }
            Bidi(buffer, 0, null, 0, len, direction).let {
                // if only one run, no need to use bidi
                if (it.runCount == 1) null else it
            }
        } else null
        bidiRuns[pIndex] = bidi
        paragraphComputed[pIndex] = true

        // The buffer is not kept for reuse once a Bidi has been built from it.
        bidiChars = if (bidi != null) {
            // Drop the shared buffer if it now backs the Bidi. A newly allocated buffer leaves the
            // old shared one in place.
            if (buffer === bidiChars) null else bidiChars
        } else {
            buffer
        }
        return bidi
    }

    fun getParagraphStart(pIndex: Int): Int {
        // A paragraph starts where the previous one ends, just after its '\n'.
        return if (pIndex == 0) 0 else paragraphEnds[pIndex - 1]
    }

    /**
     * Offsets past the end of their line are clamped to the line end before measuring.
     */
    fun getOffsetHorizontal(offset: Int, primary: Boolean): Float {

        // Clamp the offset to the end of its line.
        var offset = offset
        var line = layout.getLineForOffset(offset)
        var limit = layout.getLineEnd(line)
        if (offset > limit) {
            offset = limit
        }
        return if (primary) layout.getPrimaryHorizontal(offset) else layout.getSecondaryHorizontal(offset)
    }

    /**
     * Get the primary or secondary horizontal position of the cursor for the given offset,
     * taking the visual order of bidi runs into account when the offset is on a line boundary.
     *
     * @param offset offset of character for cursor position
     * @param primary true for primary position, false for secondary position
     * @param useTrailing true if the offset at a line end belongs to that line
     * @return the horizontal position of the cursor
     */
    fun getCursorHorizontal(offset: Int, primary: Boolean, useTrailing: Boolean): Float {
        // Without trailing affinity, no line-boundary adjustment is done.
        if (!useTrailing) return getOffsetHorizontal(offset, primary)

        val line = LayoutLineUtils.lineForOffset(layout, offset, useTrailing)
        val lineStart = layout.getLineStart(line)
        val lineEnd = layout.getLineEnd(line)
        val offsetAtStartOfLine = offset == lineStart
        val offsetAtEndOfLine = offset == lineEnd

        // Only offsets on a line boundary inside the text need the run analysis below.
        if (!offsetAtStartOfLine && !offsetAtEndOfLine) return getOffsetHorizontal(offset, primary)
        // The very start and end of the text have no neighbouring run to consider.
        if (offset == 0 || offset == layout.text.length) return getOffsetHorizontal(offset, primary)

        val pIndex = getParagraphIndex(offset, useTrailing)

        var rtl = layout.getParagraphDirection(
            layout.getLineForOffset(getParagraphStart(pIndex))
        ) == Layout.DIR_RIGHT_TO_LEFT

        val extracted = skipTrailingWhitespace(lineEnd, lineStart)

        val pStart = getParagraphStart(pIndex)
        // Paragraph-relative range, because the Bidi was built from the paragraph alone. Trailing
        // whitespace is excluded.
        val rangeStart = lineStart - pStart
        val rangeEnd = extracted - pStart
        val bidi = getParagraphBidi(pIndex)
        val lineBidi = bidi?.createLineBidi(rangeStart, rangeEnd)

        // lineBidi can be null, if the line doesn't require bidi
        if (lineBidi == null || lineBidi.runCount == 1) {
            val runIsRtl = layout.isRtlCharAt(lineStart)
            if (primary || rtl == runIsRtl) {
                rtl = !rtl
            }
            val toLeft = if (offsetAtStartOfLine) rtl else !rtl
            return if (toLeft) layout.getLineLeft(line) else layout.getLineRight(line)
        }

        val runCount = lineBidi.runCount
        val runs = Array(runCount) {
            val start1 = lineBidi.getRunStart(it) + lineStart
            val end1 = lineBidi.getRunLimit(it) + lineStart
            // Odd embedding levels are right-to-left.
            val rtl1 = (lineBidi.getRunLevel(it) % 2) == 1
            BidiRun(rtl1, start1, end1)
        }
        val runLevelsBytes = ByteArray(runCount) {
            (lineBidi.getRunLevel(it)).toByte()
        }
        // Reorders the runs into visual left-to-right order, so neighbours in the array are
        // neighbours on screen.
        Bidi.reorderVisually(runLevelsBytes, 0, runs, 0, runCount)

        if (offsetAtStartOfLine) {
            val run = runs.indexOfFirst {
                it.start == offset
            }
            val run1 = runs[run]
            if (primary || rtl == run1.rtl) {
                rtl = !rtl
            }
            if (run == 0 && rtl) {
                return layout.getLineLeft(line)
            }
            if (run == runCount - 1 && !rtl) {
                return layout.getLineRight(line)
            }
            return if (rtl) {
                // the run to the left of this one
                layout.getPrimaryHorizontal(runs[run - 1].start)
            } else {
                // the run to the right of this one
                layout.getPrimaryHorizontal(runs[run + 1].start)
            }
        }

        // Runs end at the last non-whitespace char, so an offset inside the trailing whitespace is
        // mapped back onto a run end.
        val finalOffset = if (offset > extracted) {
            skipTrailingWhitespace(offset, lineStart)
        } else {
            offset
        }

        val run = runs.indexOfFirst {
            it.end == finalOffset
        }
        val run1 = runs[run]
        if (!primary && rtl != run1.rtl) {
            rtl = !rtl
        }
        if (run == 0 && rtl) {
            return layout.getLineLeft(line)
        }
        if (run == runCount - 1 && !rtl) {
            return layout.getLineRight(line)
        }
        return if (rtl) {
            // the run to the left of this one
            layout.getPrimaryHorizontal(runs[run - 1].end)
        } else {
            // the run to the right of this one
            layout.getPrimaryHorizontal(runs[run + 1].end)
        }
    }

    /**
     * A paragraph's end offset is the next paragraph's start, so an exact match maps to index + 1.
     * With useTrailing it stays with the paragraph it ends. For ends [3, 5] and offset 3, this
     * gives 1, or 0 with useTrailing.
     */
    fun getParagraphIndex(offset: Int, useTrailing: Boolean): Int {
        var index = paragraphEnds.binarySearch(offset)
        index = if (index < 0) -(index) - 1 else index + 1
        if (useTrailing && index > 0) {
            if (offset == paragraphEnds[index - 1]) {
                --index
            }
        }
        return index
    }

    /**
     * Skips backward any whitespace at the end of the layout line.
     *
     * @param lineEnd the end of the layout line
     * @param lineStart the start of the layout line
     * @return the index after the last non-whitespace character, or lineStart, if all
     * characters on the line are whitespace
     */
    fun skipTrailingWhitespace(lineEnd: Int, lineStart: Int): Int {
        var lineEnd = lineEnd
        val text = layout.text
        while (lineEnd > lineStart) {
            val ch = text.get(lineEnd - 1)
            // Counts space, '\n', U+1680, U+2000..U+200A except U+2007, U+205F and U+3000 as
            // whitespace.
            if (!(ch == ' ' || ch == '\n' || ch == '\u1680'
                        || ch.code >= 0x2000 && ch.code <= 0x200a && ch != '\u2007' || ch == '\u205f' || ch == '\u3000')
            ) {
                break
            }
            lineEnd--
        }
        return lineEnd
    }

}
