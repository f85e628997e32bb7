/*
 * Groups text, numeric and placeholder constants into nested classes used across recognition code.
 * Most members are static compile-time constants. The Str class also carries one instance field,
 * which copies the recognition address injected into the outer object from the api.recogAddress
 * property. NULL_DATE is the only value computed at class load, by parsing a fixed date string.
 */
package com.calnelor.phoenix.recog.common.constant;

import com.calnelor.xplatframework.utils.date.DateUtil;

import org.springframework.beans.factory.annotation.Value;

public class CommonConstant {
  @Value("${api.recogAddress}")
  String recogUrl;

  /**
   * Str is a non-static inner class, so each instance is tied to a CommonConstant object; its
   * private constructor means only CommonConstant code can create one.
   */
  public class Str {
    public static final String VALUE_0 = "0";
    public static final String VALUE_1 = "1";
    public static final String CODE = "code";
    public static final String PDF = ".pdf";
    public static final String DOCUMENT_TYPE = "DocumentType";
    public static final String OCR = "OCR";
    public static final String Y = "Y";
    public static final String N = "N";
    public static final String F = "F";
    /**
     * Copied when a Str is constructed, so it holds the injected address only if the Str is
     * created after injection has run; later changes to recogUrl are not seen.
     */
    public final String RECOG_URL = CommonConstant.this.recogUrl;

    public static final String RECOG = "recog";
    //taxrateJson Key
    public static final String RECOG_CLASS = "\"class\":";
    //taxrateJson Key
    public static final String RECOG_SEAT_CLASS = "\"seatClass\":";
    public static final String DEFAULT_TIME ="1970-01-01 12:00:00.000";

    public static final String HTTP = "http:";
    public static final String HTTPS = "https:";

    private Str() {
    }
  }

  /**
   * Parsed with DateUtil from the same date as DEFAULT_TIME, without milliseconds, and stored as
   * epoch milliseconds. Any exception from the parse fails class initialisation.
   */
  public static final long NULL_DATE = DateUtil.convertDate("1970-01-01 12:00:00", "yyyy-MM-dd HH:mm:ss").getTime();

  public static final Long NULL_ID = 0L;

  public class NullValue {
    public static final long BILL_SEQ = 0L;
    public static final long INVOICE_SEQ = 0L;
    public static final long ATTA_SEQ = 0L;
    public static final int LEVEL = 0;
    public static final int BIZ_TYPE = 99;


    private NullValue() {
    }
  }

  public class Number {
    public static final int VALUE_0 = 0;
    public static final int VALUE_1 = 1;
    public static final int VALUE_2 = 2;
    public static final int VALUE_3 = 3;
    public static final int VALUE_5 = 5;
    public static final int VALUE_6 = 6;
    public static final int VALUE_8 = 8;
    public static final int VALUE_10 = 10;
    public static final int VALUE_12 = 12;
    public static final int VALUE_15 = 15;
    public static final int VALUE_20 = 20;
    public static final int VALUE_25 = 25;
    public static final int VALUE_84 = 84;
    public static final int VALUE_101 = 101;
    public static final int VALUE_108 = 108;
    public static final int VALUE_112 = 112;
    public static final int VALUE_200 = 200;
    public static final int VALUE_401 = 401;
    public static final int VALUE_901 = 901;

    private Number() {
    }
  }

  /**
   * One-letter codes for where a batch is held: "t" in a table, "c" in cache only.
   */
  public class BatchPosition {
    public static final String IN_TABLE = "t";
    public static final String IN_CACHE_ONLY = "c";

    private BatchPosition() {
    }
  }

  public class BizTag {
    public static final String EXT = "ext";

    public static final String NAME = "Name";
    public static final String TYPE = "Type";
    public static final String VALUE = "Value";
    public static final String REQUIRE = "Require";
    public static final String DEFAULT = "Default";
    public static final String VALID = "Valid";

    public static final String TEXT = "text";
    public static final String DATE = "date";
    public static final String SELECT = "select";
    public static final String MULTISELECT = "multiselect";

    public static final String SEPARATOR = ",";
    public static final String SEPARATOR1 = "";
    public static final String SEPARATOR2 = "\"";
    public static final String SEPARATOR3 = "[[";
    public static final String SEPARATOR4 = "]]";
    public static final String SEPARATOR5 = "[";
    public static final String ENABLE_EXT = "enableExt";

    private BizTag() {
    }
  }
}
