package com.calnelor.phoenix.bill.app.api.model;

/**
 * Company title (purchaser header) chosen when making an invoice; callers only pass it through, so
 * it declares no member.
 */
public class CompanyTitle {
}
