package com.ellato.app.funds

import java.util.concurrent.atomic.AtomicBoolean
import okio.BufferedSource

/** A readable scope that can be closed (see [SourceReader]). */
interface Ac {
    fun close()
}

/** The closed flag of a scope: [state] holds an AtomicBoolean, false until closed. */
class CloseGuard(val kind: Int) {
    val state: Any = AtomicBoolean(false)
}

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
