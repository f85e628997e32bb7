package com.calnelor.phoenix.bill.client.model;

/**
 * One field of the update-field query; callers only pass it through, so it declares no member.
 */
public class FieldVo {
}
