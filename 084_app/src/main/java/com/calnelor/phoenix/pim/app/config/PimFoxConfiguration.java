package com.calnelor.phoenix.pim.app.config;

/**
 * The PIM pages' Swagger configuration, which PurchaserAppService names to keep out of its scan (only
 * PurchaserFoxConfiguration defines the app's documentation groups). No part holds PIM pages, so it defines
 * no documentation group.
 */
public class PimFoxConfiguration {
}
