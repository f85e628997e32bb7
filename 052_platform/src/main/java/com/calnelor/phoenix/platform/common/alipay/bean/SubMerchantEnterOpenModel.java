/*
 * Holds one sub-merchant's registration number, full name and short name for JSON exchange. It
 * extends the Alipay SDK's AlipayObject, and Jackson binds each field to the snake_case key in its
 * @JsonProperty annotation.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import com.alipay.api.AlipayObject;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SubMerchantEnterOpenModel extends AlipayObject {

    private static final long serialVersionUID = 2258559183165782646L;
    /**
     * 企业工商注册号信息（此处填写工商注册号即可，无需填写机构代码）
     */
    @JsonProperty("register_no")
    private String registerNo;

    /**
     * 子商家名称带字号等信息，与子商家的营业执照、客户实际开票信息一致
     */
    @JsonProperty("sub_m_name")
    private String subMName;

    /**
     * 子商家简称
     */
    @JsonProperty("sub_m_short_name")
    private String subMShortName;

    public String getRegisterNo() {
        return registerNo;
    }

    /**
     * Setters store values unchecked, so nothing here rejects null, blank or malformed
     * registration numbers or names.
     */
    public void setRegisterNo(String registerNo) {
        this.registerNo = registerNo;
    }

    public String getSubMName() {
        return subMName;
    }

    public void setSubMName(String subMName) {
        this.subMName = subMName;
    }

    /**
     * The short name is independent of subMName; nothing here derives one from the other.
     */
    public String getSubMShortName() {
        return subMShortName;
    }

    public void setSubMShortName(String subMShortName) {
        this.subMShortName = subMShortName;
    }
}
