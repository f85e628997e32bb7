/*
 * Holds one record of free-text business content tied to an item id and a sales bill id, with
 * creation and update timestamps, as a mutable bean whose getters and setters only read and write
 * the fields without any checks.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdItemSpecialBusinessInfoEntity extends BaseEntity {
    private String businessContent;

    /**
     * The setters keep the Date passed in rather than a copy, so changing that Date later also
     * changes this entity.
     */
    private Date createAt;

    private Long itemId;

    private Long salesbillId;

    private Date updateAt;

    public String getBusinessContent() {
        return businessContent;
    }

    public void setBusinessContent(String businessContent) {
        this.businessContent = businessContent;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Long getItemId() {
        return itemId;
    }

    public void setItemId(Long itemId) {
        this.itemId = itemId;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }
}
