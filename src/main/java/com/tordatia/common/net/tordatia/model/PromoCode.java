package com.tordatia.common.net.tordatia.model;

public class PromoCode {
    public String mCode;

    public PromoCode(String code) {
        this.mCode = code;
    }
}
