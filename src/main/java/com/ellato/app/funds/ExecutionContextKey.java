package com.ellato.app.funds;

/** Identifies one kind of {@link KeyedItem} within an {@link ExecutionContext}. */
public interface ExecutionContextKey {
}
