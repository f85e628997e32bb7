/*
 * Contract for recording a life-account user from an Alipay JSON payload.
 */
package com.calnelor.phoenix.platform.service.alipayopen;

import net.sf.json.JSONObject;

public interface Tibtc01Service {

    int insert(JSONObject bizContentJson);
}
