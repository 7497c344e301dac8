package com.selnetia.core_data.xtream.repository

import java.io.FilterInputStream
import java.io.InputStream

/** Closes [registration] once the wrapped stream has been closed, even if that fails. */
class OpenHttpStreamInput(
    private val registration: AutoCloseable?,
    stream: InputStream,
) : FilterInputStream(stream) {
    /**
     * If registration.close also throws, its exception replaces the one thrown by super.close.
     */
    override fun close() {
        try {
            super.close()
        } finally {
            // A null registration leaves this as a plain stream close.
            registration?.close()
        }
    }
}
