package com.ellato.app.funds;

/** Something that supplies values; {@link ClassSupplier} names their class. */
public interface BaseSupplier {
}
