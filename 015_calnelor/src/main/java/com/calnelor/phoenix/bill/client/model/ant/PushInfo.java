package com.calnelor.phoenix.bill.client.model.ant;

/**
 * Push settings sent with an Ant bill detail request; callers only pass it through, so it declares
 * no member.
 */
public class PushInfo {
}
