/*
 * Carries one recognised flight segment of a plane ticket as a bean, linked to its parent ticket
 * by planeId, with a getter and setter for each field. The date is held twice: planeDate holds the
 * value, and getPlaneDateStr builds yyyyMMdd text from it on every call. Because of this, the
 * planeDateStr field written by its setter is never what callers read. Lombok generates toString,
 * equals and hashCode, which call getters where present and so see the derived date text.
 */
package com.calnelor.phoenix.recog.api.model.file;

import cn.hutool.core.date.DateUtil;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.Date;

/**
 * 飞机票明细对象实体类
 */
@ToString
@EqualsAndHashCode
public class PlaneItemDto {


    @ApiModelProperty("飞机票明细id")
    private Long Id;

    @ApiModelProperty("飞机票id")
    private Long planeId;

    @ApiModelProperty("出发站")
    private String planeFrom;

    @ApiModelProperty("目的地")
    private String planeTo;

    @ApiModelProperty("承运人")
    private String carrier;

    @ApiModelProperty("航班号")
    private String flight;

    @ApiModelProperty("座位等级")
    private String seatClass;

    /**
     * This is the source of the date text: holding 3 September 2018 here makes getPlaneDateStr
     * return 20180903.
     */
    @ApiModelProperty("日期 例：20180903")
    private Date planeDate;

    /**
     * Only setPlaneDateStr writes this field, and no getter returns it.
     */
    @ApiModelProperty("日期 例：20180903")
    private String planeDateStr;

    /**
     * The time of day is kept as free text such as 23:47, apart from planeDate, so it is not read
     * from the Date.
     */
    @ApiModelProperty("时间 例：23:47")
    private String planeTime;

    @ApiModelProperty("客票级别/客票类别")
    private String fareBasis;

    /**
     * This and notValidAfter bound the ticket's validity window; nothing here checks that this
     * date comes before the other.
     */
    @ApiModelProperty("客票生效日期")
    private Date notValidBefore;

    @ApiModelProperty("客票失效日期")
    private Date notValidAfter;

    @ApiModelProperty("免费行李")
    private String allow;

    /**
     * Returns null when planeDate is null; otherwise it formats planeDate with yyyyMMdd on each
     * call, so 3 September 2018 yields 20180903.
     */
    public String getPlaneDateStr() {
        return null==planeDate?null:DateUtil.format(planeDate,"yyyyMMdd");
    }

    public Long getId() {
        return Id;
    }

    public Long getPlaneId() {
        return planeId;
    }

    public String getPlaneFrom() {
        return planeFrom;
    }

    public String getPlaneTo() {
        return planeTo;
    }

    public String getCarrier() {
        return carrier;
    }

    public String getFlight() {
        return flight;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public Date getPlaneDate() {
        return planeDate;
    }

    public String getPlaneTime() {
        return planeTime;
    }

    public String getFareBasis() {
        return fareBasis;
    }

    public Date getNotValidBefore() {
        return notValidBefore;
    }

    public Date getNotValidAfter() {
        return notValidAfter;
    }

    public String getAllow() {
        return allow;
    }

    public void setId(Long id) {
        Id = id;
    }

    public void setPlaneId(Long planeId) {
        this.planeId = planeId;
    }

    public void setPlaneFrom(String planeFrom) {
        this.planeFrom = planeFrom;
    }

    public void setPlaneTo(String planeTo) {
        this.planeTo = planeTo;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setFlight(String flight) {
        this.flight = flight;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public void setPlaneDate(Date planeDate) {
        this.planeDate = planeDate;
    }

    /**
     * Stores the text but leaves planeDate unchanged, so getPlaneDateStr keeps reporting
     * planeDate; set planeDate to change the reported date.
     */
    public void setPlaneDateStr(String planeDateStr) {
        this.planeDateStr = planeDateStr;
    }

    public void setPlaneTime(String planeTime) {
        this.planeTime = planeTime;
    }

    public void setFareBasis(String fareBasis) {
        this.fareBasis = fareBasis;
    }

    public void setNotValidBefore(Date notValidBefore) {
        this.notValidBefore = notValidBefore;
    }

    public void setNotValidAfter(Date notValidAfter) {
        this.notValidAfter = notValidAfter;
    }

    public void setAllow(String allow) {
        this.allow = allow;
    }
}
