package com.ellato.app.funds

import okio.BufferedSource

/** What a source decodes to: its key/value pairs; [frozen] is the empty result of a missing file. */
class DecodedSource(val frozen: Boolean, val values: Map<String, String> = emptyMap())

/** Decodes a source of `key=value` lines. */
class SourceDecoder {
    fun decode(source: BufferedSource): DecodedSource {
        val values = LinkedHashMap<String, String>()
        while (true) {
            val line = source.readUtf8Line() ?: break
            if (line.contains('=')) values[line.substringBefore('=')] = line.substringAfter('=')
        }
        return DecodedSource(false, values)
    }

    companion object {
        val decoder = SourceDecoder()
    }
}
