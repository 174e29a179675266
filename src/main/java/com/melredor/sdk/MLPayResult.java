package com.melredor.sdk;

/** A pay answer for the game: the order and what became of it. */
public class MLPayResult {
    /**
     * PAY_ORDERED (0) or PAY_FAILED (11) of MelreDorPay. orderId is null on failure.
     */
    private final int code;
    private final String orderId;
    private final String msg;

    public MLPayResult(int code, String orderId, String msg) {
        this.code = code;
        this.orderId = orderId;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getMsg() {
        return msg;
    }
}
