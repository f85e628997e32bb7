/*
 * Mutable carrier for one head map and a list of special-content row maps, each tagged by its own
 * class code string, plus a special invoice flag. Getters return the stored collections themselves
 * and setters keep the caller's reference, so edits made on either side show up in the DTO.
 */
package com.calnelor.phoenix.kylin.service.pojo.dto.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersistDto {

    /**
     * Starts as an empty HashMap, so getHead never returns null unless setHead(null) is called.
     */
    private Map<String, Object> head = new HashMap<>();

    private String headClassCode;

    /**
     * Empty ArrayList by default; each element is one row map.
     */
    private List<Map<String, Object>> specialContent = new ArrayList<>();

    private String specialContentClassCode;

    private String specialInvoiceFlag;


    public Map<String, Object> getHead() {
        return head;
    }

    public void setHead(Map<String, Object> head) {
        this.head = head;
    }

    public List<Map<String, Object>> getSpecialContent() {
        return specialContent;
    }

    public void setSpecialContent(List<Map<String, Object>> specialContent) {
        this.specialContent = specialContent;
    }

    public String getHeadClassCode() {
        return headClassCode;
    }

    public void setHeadClassCode(String headClassCode) {
        this.headClassCode = headClassCode;
    }

    public String getSpecialContentClassCode() {
        return specialContentClassCode;
    }

    public void setSpecialContentClassCode(String specialContentClassCode) {
        this.specialContentClassCode = specialContentClassCode;
    }

    public String getSpecialInvoiceFlag() {
        return specialInvoiceFlag;
    }

    public void setSpecialInvoiceFlag(String specialInvoiceFlag) {
        this.specialInvoiceFlag = specialInvoiceFlag;
    }
}
