/*
 * Carries recognized ticket fields as raw strings and converts some on read, with the issue date
 * coming back as a Date and each amount as a BigDecimal. Lombok's @Data skips generating the
 * getters written here but still generates String setters, so values go in as text and come out
 * converted. toString, equals and hashCode read the fields directly and so compare stored text.
 */
package com.calnelor.phoenix.recog.repository.model;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 软件出参结构体
 */
@Data
@ToString(doNotUseGetters = true)
@EqualsAndHashCode(doNotUseGetters = true)
public class RecResultPlainEntity {

    private String nameOfPassenger;

    private String IDNo;

    private String endorsements;

    private String serialNo;

    private String eTicketNo;

    private String checkCode;

    private String information;

    private String agentCode;

    private String issuedBy;

    private String dateOfIssue;

    private String insurance;

    private String fare;

    private String caacDevelopmentFund;

    private String fuelSurcharge;

    private String tax;

    private String total;

    /**
     * The list is stored and returned as set, and stays null until a setter runs.
     */
    private List<RecResultPlainItemEntity> flights;

    /**
     * getter 获取日期类型
     *
     * @return
     */
    public Date getDateOfIssue() {
        // Blank or null text gives null; any other text goes to DateUtil.parse without a
        // try/catch, so a parse failure reaches the caller, unlike the amount getters below.
        return StrUtil.isNotBlank(dateOfIssue) ? DateUtil.parse(dateOfIssue) : null;
    }

    /**
     * getter 获取数值型
     *
     * @return
     */
    public BigDecimal getInsurance() {
        // Null, blank or unparsable text gives null: "" gives null, "1a" gives null, "80.50" gives
        // 80.50. The other amount getters follow the same rule.
        try {
            return StrUtil.isNotBlank(insurance) ? new BigDecimal(insurance) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getter 获取数值型
     *
     * @return
     */
    public BigDecimal getFare() {
        try {
            // Because equals reads the raw field, fares "80.5" and "80.50" make two entities
            // unequal, though both parse to the same numeric value.
            return StrUtil.isNotBlank(fare) ? new BigDecimal(fare) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getter 获取数值型
     *
     * @return
     */
    public BigDecimal getCaacDevelopmentFund() {
        try {
            return StrUtil.isNotBlank(caacDevelopmentFund) ? new BigDecimal(caacDevelopmentFund) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getter 获取数值型
     *
     * @return
     */
    public BigDecimal getFuelSurcharge() {
        try {
            return StrUtil.isNotBlank(fuelSurcharge) ? new BigDecimal(fuelSurcharge) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getter 获取数值型
     *
     * @return
     */
    public BigDecimal getTax() {
        try {
            return StrUtil.isNotBlank(tax) ? new BigDecimal(tax) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * getter 获取数值型
     *
     * @return
     */
    public BigDecimal getTotal() {
        try {
            // Total is parsed from its own text and never summed from the other amounts, so a
            // total that disagrees with them passes through unchanged.
            return StrUtil.isNotBlank(total) ? new BigDecimal(total) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
