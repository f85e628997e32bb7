/*
 * Base for log tracer records that render as comma-separated key=value text. Subclasses supply the
 * tag and may append more pairs after the common ones.
 */
package com.calnelor.phoenix.recog.common;

public abstract class BaseLogTracer {
    protected String businessNo = "";
    protected String tenantNo = "";
    protected String companyCode = "";

    protected Long timestamp;
    protected String message = "";

    static final String COMMA = ",";

    public abstract String getTag();

    protected void setTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Returns the base type, so any subclass-specific setter must be chained before this one.
     */
    public BaseLogTracer message(String message){
        this.message = message;
        return this;
    }

    /**
     * Stamps the time on each call, so timestamp shows when the record is rendered, not when it
     * was created. The trailing comma lets subclasses append further pairs.
     */
    StringBuilder toStringBuilder() {
        setTimestamp();
        StringBuilder sb = new StringBuilder();
        sb.append("tag=").append(getTag()).append(",");
        sb.append("timestamp=").append(this.timestamp).append(",");
        sb.append("businessNo=").append(businessNo).append(",");
        sb.append("tenantNo=").append(tenantNo).append(",");
        sb.append("companyCode=").append(companyCode).append(",");
        sb.append("message=").append(message).append(",");
        return sb;
    }

    @Override
    public String toString() {
        return toStringBuilder().toString();
    }

}
