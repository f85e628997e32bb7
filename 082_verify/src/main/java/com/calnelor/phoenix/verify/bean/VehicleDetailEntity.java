/*
 * Extends the invoice row with a single vehicle record rather than a list, so a motor-vehicle
 * invoice and its vehicle data travel as one object. The record stays null until set.
 */
package com.calnelor.phoenix.verify.bean;

import com.calnelor.phoenix.verify.repository.model.VryInvoiceEntity;
import com.calnelor.phoenix.verify.repository.model.VryInvoiceVehicleEntity;

/**
 * 机动车发票主信息及其车辆信息（VehicleDetailDaoExt.selectByPrimaryKey）.
 */
public class VehicleDetailEntity extends VryInvoiceEntity {

    private VryInvoiceVehicleEntity vryInvoiceVehicleEntity;

    public VryInvoiceVehicleEntity getVryInvoiceVehicleEntity() {
        return vryInvoiceVehicleEntity;
    }

    public void setVryInvoiceVehicleEntity(VryInvoiceVehicleEntity vryInvoiceVehicleEntity) {
        this.vryInvoiceVehicleEntity = vryInvoiceVehicleEntity;
    }
}
