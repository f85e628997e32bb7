/*
 * Mutable bean for the thirteen fields declared here, one getter and one setter each. Every String
 * setter trims its argument before storing it. The Long, BigDecimal and Integer setters store
 * their argument unchanged. Getters return the stored value with no conversion.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

/**
 * Fields stay null until set. No constructor logic or validation runs, so any getter may return
 * null.
 */
public class RecInvoiceTrainEntity extends BaseEntity {
    private Long invoiceId;

    private String trainNo;

    private String trainDate;

    private String trainTime;

    private String trains;

    private BigDecimal price;

    private String name;

    private String certificateNo;

    private String startStation;

    private String endStation;

    private String seat;

    private String seatType;

    private Integer status;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getTrainNo() {
        return trainNo;
    }

    public void setTrainNo(String trainNo) {
        // Trimming happens on write, so setTrainNo("  G123 ") stores "G123". A null argument is
        // kept as null instead of throwing. Every other String setter below follows the same rule.
        this.trainNo = trainNo == null ? null : trainNo.trim();
    }

    public String getTrainDate() {
        return trainDate;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate == null ? null : trainDate.trim();
    }

    public String getTrainTime() {
        return trainTime;
    }

    public void setTrainTime(String trainTime) {
        this.trainTime = trainTime == null ? null : trainTime.trim();
    }

    public String getTrains() {
        return trains;
    }

    public void setTrains(String trains) {
        this.trains = trains == null ? null : trains.trim();
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Stored as given, with no trimming or scale change, so a value of 12.50 keeps its scale of
     * two.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo == null ? null : certificateNo.trim();
    }

    public String getStartStation() {
        return startStation;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation == null ? null : startStation.trim();
    }

    public String getEndStation() {
        return endStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation == null ? null : endStation.trim();
    }

    public String getSeat() {
        return seat;
    }

    public void setSeat(String seat) {
        this.seat = seat == null ? null : seat.trim();
    }

    public String getSeatType() {
        return seatType;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType == null ? null : seatType.trim();
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Unlike the String setters, this stores the Integer as is, including null.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }
}
