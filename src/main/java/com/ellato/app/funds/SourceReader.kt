/*
 * Reads a file through okio and decodes it with the shared SourceDecoder, or returns
 * DecodedSource(true) when the file does not exist. Each read opens its own buffered source and
 * closes it once decoding ends. Closing the reader only sets a flag, so after close() any later
 * readSource call fails its check with IllegalStateException.
 */
package com.ellato.app.funds

import java.io.Closeable
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

import okio.FileSystem
import okio.Path
import okio.buffer

open class SourceReader(
    private val fileSystem: FileSystem,
    private val path: Path
) : Closeable {
    private val closed = AtomicBoolean(false)

    open suspend fun readSource(): DecodedSource {
        check(!closed.get()) { "This scope has already been closed." }
        return try {
            val source = fileSystem.source(path)
            val buffer = source.buffer()
            buffer.use { bufferedSource ->
                SourceDecoder.decoder.decode(bufferedSource)
            }
        } catch (ex: FileNotFoundException) {
            // A missing file yields the empty result; any other cause is rethrown
            if (fileSystem.exists(path)) {
                throw ex
            }
            DecodedSource(true)
        }
    }

    /**
     * A read that has already passed the check keeps running; only reads started afterwards are
     * refused.
     */
    override fun close() {
        closed.set(true)
    }
}
