/*
 * Builds a one-line log record of comma-terminated "key=value" pairs. Subclasses supply the tag
 * and may append their own fields after the shared ones. Setters return this, so calls can be
 * chained before toString renders the record.
 */
package com.calnelor.phoenix.recog.app.utils;

public abstract class BaseLogTracer {


    static final String COMMA = ",";
    protected Long timestamp; //记录发生时的时间戳
    protected String businessNo = "";//业务id
    protected String tenantNo = ""; //租户id
    protected String companyCode = ""; //公司code
    protected String message = ""; //描述信息


    public abstract String getTag();

    protected void setTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }


    public BaseLogTracer message(String message) {
        this.message = message;
        return this;
    }

    /**
     * The timestamp is reset on each call, so it records render time, not creation time. Every
     * pair ends with a comma so that subclasses can append further pairs directly.
     */
    StringBuilder toStringBuilder() {
        setTimestamp();
        StringBuilder sb = new StringBuilder();
        sb.append("tag=").append(getTag()).append(COMMA);
        sb.append("timestamp=").append(this.timestamp).append(COMMA);
        sb.append("businessNo=").append(this.businessNo).append(COMMA);
        sb.append("tenantNo=").append(this.tenantNo).append(COMMA);
        sb.append("companyCode=").append(this.companyCode).append(COMMA);
        sb.append("message=").append(this.message).append(COMMA);
        return sb;
    }

    @Override
    public String toString() {
        return toStringBuilder().toString();
    }
}
