package com.calnelor.phoenix.bill.exceptions;

/**
 * A failure whose message is shown to the user as it is, as a tip.
 */
public class TipsException extends RuntimeException {

    public TipsException(String message) {
        super(message);
    }
}
