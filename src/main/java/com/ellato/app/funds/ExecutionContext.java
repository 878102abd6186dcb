package com.ellato.app.funds;

/** A context made of keyed elements (see {@link KeyedItem}). */
public interface ExecutionContext {
}
