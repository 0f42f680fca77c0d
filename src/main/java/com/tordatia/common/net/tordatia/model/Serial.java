package com.tordatia.common.net.tordatia.model;

public class Serial {
    public String mSerial;

    public Serial(String serial) {
        this.mSerial = serial;
    }
}
