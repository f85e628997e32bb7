/*
 * Mutable holder for one row's fields, read and written through plain getters and setters with no
 * checks or conversion.
 */
package com.calnelor.phoenix.platform.repository.model;

public class Tibtc01Entity {
    /**
     * Boxed Integer, so it stays null until set; unboxing it before then would throw.
     */
    private Integer id;

    private String otId;

    private String uId;

    /**
     * Times are kept as strings; no format is parsed or enforced here.
     */
    private String regTime;

    private String lastAccessTime;

    private String lastAccessIp;

    private String source;

    private String token;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOtId() {
        return otId;
    }

    public void setOtId(String otId) {
        this.otId = otId;
    }

    /**
     * Named getuId rather than getUId so that JavaBeans introspection derives the property name
     * uId; getUId would yield UId.
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getLastAccessTime() {
        return lastAccessTime;
    }

    public void setLastAccessTime(String lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public String getLastAccessIp() {
        return lastAccessIp;
    }

    public void setLastAccessIp(String lastAccessIp) {
        this.lastAccessIp = lastAccessIp;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
