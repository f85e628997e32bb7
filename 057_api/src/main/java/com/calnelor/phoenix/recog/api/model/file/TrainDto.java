/*
 * Carries the recognised fields of one train ticket as a bean, tied to an invoice through
 * invoiceId, with a getter and setter for each field. getTrainDateStr builds yyyyMMdd text from
 * trainDate on every call rather than returning the trainDateStr field. Setting that field alone
 * therefore changes nothing visible through the getter. Lombok generates toString, equals and
 * hashCode, which call getters where present and so include the derived date text.
 */
package com.calnelor.phoenix.recog.api.model.file;

import cn.hutool.core.date.DateUtil;

import io.swagger.annotations.ApiModelProperty;

import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 火车票对象实体类
 */
@ToString
@EqualsAndHashCode
public class TrainDto {

    @ApiModelProperty("火车票id")
    private Long id;

    @ApiModelProperty("发票id")
    private Long invoiceId;

    @ApiModelProperty("火车票编号 号码")
    private String trainNo;

    /**
     * This is the source of the date text: a value of 3 September 2018 makes getTrainDateStr
     * return 20180903.
     */
    @ApiModelProperty("发车日期 乘车日期 20180903")
    private Date trainDate;

    /**
     * Only setTrainDateStr assigns this field, and no getter here reads it.
     */
    @ApiModelProperty("发车日期 乘车日期 20180903")
    private String trainDateStr;

    @ApiModelProperty("车次")
    private String trains;

    /**
     * The fare is held as a BigDecimal, and the generated equals compares it with
     * BigDecimal.equals, so prices of 10.0 and 10.00 make two objects unequal.
     */
    @ApiModelProperty("票价")
    private BigDecimal price;

    @ApiModelProperty("姓名")
    private String name;

    @ApiModelProperty("证件号码")
    private String certificateNo;

    @ApiModelProperty("出发地")
    private String startStation;

    @ApiModelProperty("目的地")
    private String endStation;

    /**
     * The time of day is text such as 23:47, kept apart from trainDate.
     */
    @ApiModelProperty("时间 23:47")
    private String trainTime;

    @ApiModelProperty("座位")
    private String seat;

    @ApiModelProperty("座位类型")
    private String seatType;


    /**
     * Returns null when trainDate is null; otherwise it formats trainDate as yyyyMMdd on each
     * call, for example 20180903, and the stored trainDateStr is ignored.
     */
    public String getTrainDateStr() {
        return  null==trainDate?null:DateUtil.format(trainDate,"yyyyMMdd");
    }

    public Long getId() {
        return id;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public Date getTrainDate() {
        return trainDate;
    }

    public String getTrains() {
        return trains;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public String getName() {
        return name;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getStartStation() {
        return startStation;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getTrainTime() {
        return trainTime;
    }

    public String getSeat() {
        return seat;
    }

    public String getSeatType() {
        return seatType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setTrainNo(String trainNo) {
        this.trainNo = trainNo;
    }

    public void setTrainDate(Date trainDate) {
        this.trainDate = trainDate;
    }

    /**
     * This has no effect on getTrainDateStr, which always derives its text from trainDate.
     */
    public void setTrainDateStr(String trainDateStr) {
        this.trainDateStr = trainDateStr;
    }

    public void setTrains(String trains) {
        this.trains = trains;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime;
    }

    public void setSeat(String seat) {
        this.seat = seat;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }
}
