/*
 * Narrows BaseSupplier to suppliers that also report a Class through getType.
 */
package com.ellato.app.funds;

public interface ClassSupplier extends BaseSupplier {
    Class<?> getType();
}
