package com.tordatia.common.net.tordatia.model;

public class Feedback {
    public String mEmail;
    public String mMessage;

    public Feedback(String email, String message) {
        this.mEmail = email;
        this.mMessage = message;
    }
}
