/*
 * Data holder for one item row, linked to its parent through planeId and read and written through
 * RecInvoicePlaneItemDaoExt. String setters trim their input, while the other setters store values
 * as given. toString, equals and hashCode each walk the fields in the same order, and equals and
 * hashCode also include the inherited getId(). Because equals and hashCode cover every field,
 * changing any value of an item already used as a hash set element or map key changes its hash,
 * and the item may no longer be found there.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.util.Date;

public class RecInvoicePlaneItemEntity extends BaseEntity {
    /**
     * Parent key: RecInvoicePlaneItemDaoExt.deletePlaneItemsByPlaneId removes items by this same
     * value. Items inserted together must each carry it to be found or removed as one group later.
     */
    private Long planeId;

    private String summary;

    private String carrier;

    private String planeFrom;

    private String planeTo;

    private String flight;

    private Date planeDate;

    private String planeTime;

    private String seatClass;

    private String fareBasis;

    private Date notValidBefore;

    private Date notValidAfter;

    private String allow;

    private Integer status;



    public Long getPlaneId() {
        return planeId;
    }

    public void setPlaneId(Long planeId) {
        this.planeId = planeId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        // Trimming stores " CA " as "CA", and a null input stays null instead of becoming empty.
        // Every String setter here does the same, so equals compares trimmed text, while the Date,
        // Long and Integer setters store their argument untouched.
        this.summary = summary == null ? null : summary.trim();
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier == null ? null : carrier.trim();
    }

    public String getPlaneFrom() {
        return planeFrom;
    }

    public void setPlaneFrom(String planeFrom) {
        this.planeFrom = planeFrom == null ? null : planeFrom.trim();
    }

    public String getPlaneTo() {
        return planeTo;
    }

    public void setPlaneTo(String planeTo) {
        this.planeTo = planeTo == null ? null : planeTo.trim();
    }

    public String getFlight() {
        return flight;
    }

    public void setFlight(String flight) {
        this.flight = flight == null ? null : flight.trim();
    }

    public Date getPlaneDate() {
        return planeDate;
    }

    public void setPlaneDate(Date planeDate) {
        // The caller's Date object itself is kept, not a copy. If the caller later changes that
        // Date, this entity's equals and hashCode results change with it.
        this.planeDate = planeDate;
    }

    public String getPlaneTime() {
        return planeTime;
    }

    public void setPlaneTime(String planeTime) {
        this.planeTime = planeTime == null ? null : planeTime.trim();
    }

    public String getSeatClass() {
        return seatClass;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass == null ? null : seatClass.trim();
    }

    public String getFareBasis() {
        return fareBasis;
    }

    public void setFareBasis(String fareBasis) {
        this.fareBasis = fareBasis == null ? null : fareBasis.trim();
    }

    public Date getNotValidBefore() {
        return notValidBefore;
    }

    public void setNotValidBefore(Date notValidBefore) {
        this.notValidBefore = notValidBefore;
    }

    public Date getNotValidAfter() {
        return notValidAfter;
    }

    public void setNotValidAfter(Date notValidAfter) {
        this.notValidAfter = notValidAfter;
    }

    public String getAllow() {
        return allow;
    }

    public void setAllow(String allow) {
        this.allow = allow == null ? null : allow.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getClass() is used rather than a fixed name, so a subclass instance prints its own
        // simple name.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // hashCode() covers the id and every field, but toString prints no id. Two items differing
        // only by id therefore print the same field values with different Hash numbers.
        sb.append("Hash = ").append(hashCode());
        sb.append(", planeId=").append(planeId);
        sb.append(", summary=").append(summary);
        sb.append(", carrier=").append(carrier);
        sb.append(", planeFrom=").append(planeFrom);
        sb.append(", planeTo=").append(planeTo);
        sb.append(", flight=").append(flight);
        sb.append(", planeDate=").append(planeDate);
        sb.append(", planeTime=").append(planeTime);
        sb.append(", seatClass=").append(seatClass);
        sb.append(", fareBasis=").append(fareBasis);
        sb.append(", notValidBefore=").append(notValidBefore);
        sb.append(", notValidAfter=").append(notValidAfter);
        sb.append(", allow=").append(allow);
        sb.append(", status=").append(status);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Comparing exact classes rather than using instanceof means a subclass instance is never
        // equal to a plain RecInvoicePlaneItemEntity, even with identical values. This also keeps
        // the check symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        RecInvoicePlaneItemEntity other = (RecInvoicePlaneItemEntity) that;
        // Fifteen values are compared: the inherited id and the fourteen fields. Each pair counts
        // as equal when both are null or when equals holds, so Date fields match on their
        // millisecond value.
        return (this.getId() == null ? other.getId() == null : this.getId().equals(other.getId()))
            && (this.getPlaneId() == null ? other.getPlaneId() == null : this.getPlaneId().equals(other.getPlaneId()))
            && (this.getSummary() == null ? other.getSummary() == null : this.getSummary().equals(other.getSummary()))
            && (this.getCarrier() == null ? other.getCarrier() == null : this.getCarrier().equals(other.getCarrier()))
            && (this.getPlaneFrom() == null ? other.getPlaneFrom() == null : this.getPlaneFrom().equals(other.getPlaneFrom()))
            && (this.getPlaneTo() == null ? other.getPlaneTo() == null : this.getPlaneTo().equals(other.getPlaneTo()))
            && (this.getFlight() == null ? other.getFlight() == null : this.getFlight().equals(other.getFlight()))
            && (this.getPlaneDate() == null ? other.getPlaneDate() == null : this.getPlaneDate().equals(other.getPlaneDate()))
            && (this.getPlaneTime() == null ? other.getPlaneTime() == null : this.getPlaneTime().equals(other.getPlaneTime()))
            && (this.getSeatClass() == null ? other.getSeatClass() == null : this.getSeatClass().equals(other.getSeatClass()))
            && (this.getFareBasis() == null ? other.getFareBasis() == null : this.getFareBasis().equals(other.getFareBasis()))
            && (this.getNotValidBefore() == null ? other.getNotValidBefore() == null : this.getNotValidBefore().equals(other.getNotValidBefore()))
            && (this.getNotValidAfter() == null ? other.getNotValidAfter() == null : this.getNotValidAfter().equals(other.getNotValidAfter()))
            && (this.getAllow() == null ? other.getAllow() == null : this.getAllow().equals(other.getAllow()))
            && (this.getStatus() == null ? other.getStatus() == null : this.getStatus().equals(other.getStatus()));
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Starting from 1, each step multiplies by 31 and adds the value's hash, or 0 for null.
        // For example, with id 5 the first step gives 31*1+5 = 36. Each later step may overflow
        // int and wrap silently. Equal objects still hash alike because the same fifteen values
        // are used in the same order as in equals.
        result = prime * result + ((getId() == null) ? 0 : getId().hashCode());
        result = prime * result + ((getPlaneId() == null) ? 0 : getPlaneId().hashCode());
        result = prime * result + ((getSummary() == null) ? 0 : getSummary().hashCode());
        result = prime * result + ((getCarrier() == null) ? 0 : getCarrier().hashCode());
        result = prime * result + ((getPlaneFrom() == null) ? 0 : getPlaneFrom().hashCode());
        result = prime * result + ((getPlaneTo() == null) ? 0 : getPlaneTo().hashCode());
        result = prime * result + ((getFlight() == null) ? 0 : getFlight().hashCode());
        result = prime * result + ((getPlaneDate() == null) ? 0 : getPlaneDate().hashCode());
        result = prime * result + ((getPlaneTime() == null) ? 0 : getPlaneTime().hashCode());
        result = prime * result + ((getSeatClass() == null) ? 0 : getSeatClass().hashCode());
        result = prime * result + ((getFareBasis() == null) ? 0 : getFareBasis().hashCode());
        result = prime * result + ((getNotValidBefore() == null) ? 0 : getNotValidBefore().hashCode());
        result = prime * result + ((getNotValidAfter() == null) ? 0 : getNotValidAfter().hashCode());
        result = prime * result + ((getAllow() == null) ? 0 : getAllow().hashCode());
        result = prime * result + ((getStatus() == null) ? 0 : getStatus().hashCode());
        return result;
    }
}
