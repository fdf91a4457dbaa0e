package com.ads;

public class AdsException extends RuntimeException {
    public AdsException(String detailMessage) {
        super(detailMessage);
    }
}
