package com.melredor.sdk.solnomex;

/** An order awaiting its payment check, with the number of checks made. */
final class OrderFind {
    private final String orderId;
    /**
     * Starts at 0, and the caller raises it through setCount.
     */
    private int count;

    OrderFind(String orderId) {
        this.orderId = orderId;
    }

    String getOrderId() {
        return orderId;
    }

    int getCount() {
        return count;
    }

    void setCount(int count) {
        this.count = count;
    }
}
