/*
 * Declares one callback, refresh(), taking nothing and returning nothing, for implementers to
 * supply.
 */
package com.example.dapdelivery.callback;

public interface CallbackOrders {
    void refresh();
}
