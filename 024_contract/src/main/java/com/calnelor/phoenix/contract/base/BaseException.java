/*
 * Runtime exception that carries a numeric code and intro text, so callers can treat it like any
 * other BaseCallbackEnum. Every constructor ends in an initCallback overload. The code and intro
 * come from an explicit pair, from a given callback enum, or from the subclass's defaultCallback.
 * Because defaultCallback runs inside these constructors, a subclass implementation must not read
 * its own instance fields, which are still unset at that point.
 */
package com.calnelor.phoenix.contract.base;

public abstract class BaseException extends RuntimeException implements BaseCallbackEnum {
    /**
     * Serial version UID
     */
    private static final long serialVersionUID = 1L;

    private Integer value;

    private String intro;

    @Override
    public Integer getValue() {
        return value;
    }

    @Override
    public String getIntro() {
        return intro;
    }


    public BaseException(){
        initCallback();
    }
    public BaseException(String message, Throwable cause, boolean enableSuppression,
            boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        // Keeps the default code but replaces its intro with the message, so a message of "x"
        // gives the default value with intro "x".
        initCallback(defaultCallback().getValue(), message);
    }
    public BaseException(String message, Throwable cause) {
        super(message, cause);
        initCallback(defaultCallback().getValue(), message);
    }
    public BaseException(String message) {
        super(message);
        initCallback(defaultCallback().getValue(), message);
    }


    public BaseException(Throwable cause) {
        super(cause);
        // The cause's message is not used here; both code and intro come from defaultCallback.
        initCallback();
    }

    public BaseException(BaseCallbackEnum bce){
        // The exception message reads as code:intro, e.g. "500:" followed by the intro.
        super(bce.getValue() + ":" + bce.getIntro());
        initCallback(bce);
    }

    public BaseException(BaseCallbackEnum bce, Throwable cause){
        super(bce.getValue() + ":" + bce.getIntro(),cause);
        initCallback(bce);
    }

    public BaseException(Integer value, String intro){
        super(value + ":" + intro);
        initCallback(value, intro);
    }

    private void initCallback(){
        initCallback(defaultCallback());
    }

    private void initCallback(BaseCallbackEnum cbe){
        initCallback(cbe.getValue(), cbe.getIntro());
    }

    private void initCallback(Integer value, String intro){
        this.value = value;
        this.intro = intro;
    }

    public abstract BaseCallbackEnum defaultCallback();
}
