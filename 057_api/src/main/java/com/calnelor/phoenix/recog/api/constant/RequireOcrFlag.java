package com.calnelor.phoenix.recog.api.constant;

/**
 * 是否需要进行ocr 的标记
 * N 不需要
 * Y 需要
 */
public class RequireOcrFlag {

    /**
     * The flags are uppercase and case-sensitive, so a lowercase "y" matches neither constant
     * under equals.
     */
    public static final String NEED_Y = "Y";

    public static final String NEED_N = "N";

}
