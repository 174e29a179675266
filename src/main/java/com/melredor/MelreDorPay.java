package com.melredor;

/** The SDK's pay facade: orders are made with the SDK server and checked by the channel plugin. */
public class MelreDorPay {
    private static MelreDorPay instance;

    public static MelreDorPay getInstance() {
        if (instance == null) {
            instance = new MelreDorPay();
        }
        return instance;
    }

    public void init() {
    }
}
