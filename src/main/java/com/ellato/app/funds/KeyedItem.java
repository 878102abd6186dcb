package com.ellato.app.funds;

public interface KeyedItem extends ExecutionContext {
    /**
     * Key identifying this element within its execution context.
     */
    ExecutionContextKey getKey();
}
