/*
 * Serializable JSON data holder for one sales bill correction result: a numeric id, the sales bill
 * id and number, an error message and a list of BillItemVO items. Jackson maps each field to a
 * JSON key of the same name through the field and setter annotations. equals, hashCode and
 * toString all read the five fields through their getters, in the same order.
 */
package com.calnelor.phoenix.match.client.model.match;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.util.List;

@ApiModel("业务单返回实体类")
public class BillCorrectVO implements Serializable {

    /**
     * Fixed at 1 so Java serialization accepts earlier serialized instances; changing it makes
     * those streams fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "id")
    private Long id;

    @JsonProperty(value = "salesbillId")
    private String salesbillId;

    @JsonProperty(value = "salesbillNo")
    private String salesbillNo;

    @JsonProperty(value = "errorMsg")
    private String errorMsg;

    /**
     * The setter stores the caller's list reference and the getter hands that same reference back,
     * so changing the list elsewhere changes this object's equality and hash.
     */
    @JsonProperty(value = "billCorrectItems")
    private List<BillItemVO> billCorrectItems;


    public Long getId() {
        return id;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<BillItemVO> getBillCorrectItems() {
        return billCorrectItems;
    }

    /**
     * Each setter repeats its field's JSON name, so reading and writing use one key per property;
     * renaming only one of them would give two different keys.
     */
    @JsonProperty(value = "id")
    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty(value = "salesbillId")
    public void setSalesbillId(final String salesbillId) {
        this.salesbillId = salesbillId;
    }

    @JsonProperty(value = "salesbillNo")
    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    @JsonProperty(value = "errorMsg")
    public void setErrorMsg(final String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @JsonProperty(value = "billCorrectItems")
    public void setBillCorrectItems(final List<BillItemVO> billCorrectItems) {
        this.billCorrectItems = billCorrectItems;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof lets subclasses through; the canEqual call below lets a subclass that
        // overrides canEqual refuse the match, which keeps equals symmetric.
        if (!(o instanceof BillCorrectVO)) {
            return false;
        }
        final BillCorrectVO other = (BillCorrectVO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisId = this.getId();
        final Object otherId = other.getId();
        // Null-safe comparison: two nulls count as equal, while null against a value does not.
        if (thisId == null ? otherId != null : !thisId.equals(otherId)) {
            return false;
        }
        final Object thisSalesbillId = this.getSalesbillId();
        final Object otherSalesbillId = other.getSalesbillId();
        if (thisSalesbillId == null ? otherSalesbillId != null : !thisSalesbillId.equals(otherSalesbillId)) {
            return false;
        }
        final Object thisSalesbillNo = this.getSalesbillNo();
        final Object otherSalesbillNo = other.getSalesbillNo();
        if (thisSalesbillNo == null ? otherSalesbillNo != null : !thisSalesbillNo.equals(otherSalesbillNo)) {
            return false;
        }
        final Object thisErrorMsg = this.getErrorMsg();
        final Object otherErrorMsg = other.getErrorMsg();
        if (thisErrorMsg == null ? otherErrorMsg != null : !thisErrorMsg.equals(otherErrorMsg)) {
            return false;
        }
        final Object thisBillCorrectItems = this.getBillCorrectItems();
        final Object otherBillCorrectItems = other.getBillCorrectItems();
        // List.equals compares element by element in order, so BillItemVO's own equals decides
        // item matches.
        if (thisBillCorrectItems == null ? otherBillCorrectItems != null : !thisBillCorrectItems.equals(otherBillCorrectItems)) {
            return false;
        }
        return true;
    }

    /**
     * Subclasses that add fields should override this so they are never equal to a plain
     * BillCorrectVO.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof BillCorrectVO;
    }

    @Override
    public int hashCode() {
        // Each field folds in as result * 59 + its hash, with 43 standing for null. With all five
        // fields null: 1, 102, 6061, 357642, 21100921, 1244954382. Larger hashes simply wrap on
        // int overflow.
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        result = result * 59 + (($id == null) ? 43 : $id.hashCode());
        final Object $salesbillId = this.getSalesbillId();
        result = result * 59 + (($salesbillId == null) ? 43 : $salesbillId.hashCode());
        final Object $salesbillNo = this.getSalesbillNo();
        result = result * 59 + (($salesbillNo == null) ? 43 : $salesbillNo.hashCode());
        final Object $errorMsg = this.getErrorMsg();
        result = result * 59 + (($errorMsg == null) ? 43 : $errorMsg.hashCode());
        final Object $billCorrectItems = this.getBillCorrectItems();
        result = result * 59 + (($billCorrectItems == null) ? 43 : $billCorrectItems.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // Nested items print through the list's and BillItemVO's own toString.
        return "BillCorrectVO(id=" + this.getId() + ", salesbillId=" + this.getSalesbillId() + ", salesbillNo=" + this.getSalesbillNo() + ", errorMsg=" + this.getErrorMsg() + ", billCorrectItems=" + this.getBillCorrectItems() + ")";
    }

}
