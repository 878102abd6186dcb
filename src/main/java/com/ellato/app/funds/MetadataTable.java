package com.ellato.app.funds;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A flatbuffer table: {@code position} is where the table starts in {@code buffer}; the int there is
 * the distance back to its vtable, which starts with its own size and gives each field's offset.
 */
public final class MetadataTable {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer.order(ByteOrder.LITTLE_ENDIAN);
        this.position = position;
    }

    /** Offset of the field at {@code vtableOffset} from the table start, 0 when the field is absent. */
    public int fieldOffset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
