/*
 * Static validation rules, each taking a value, the caller's message and a ValidateErrorListener.
 * A failing rule builds a ParamsException that describes the value and hands it, with the message,
 * to listener.handler, so what happens next depends on the listener. Format rules match
 * value.toString() against fixed patterns. Numeric bounds compare as BigDecimal through toNumber,
 * and length bounds go through length. map runs a transform and reports its failure with a null
 * message.
 */
package com.smart.validate.core;

import com.smart.validate.exception.ParamsException;
import com.smart.validate.exception.ValidateErrorListener;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * 各项校验规则。校验不通过时把异常和提示语交给listener处理；
 * 除notNull外，值为null时不校验（是否允许为空由notNull决定）。
 */
public class ValidateHandler {

	private static final String CHINESE = "^[\\u4e00-\\u9fa5]+$";
	private static final String ENGLISH = "^[A-Za-z]+$";
	/**
	 * Eleven digits: a 1, then a digit from 3 to 9, then nine more.
	 */
	private static final String PHONE = "^1[3-9]\\d{9}$";
	private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
	/**
	 * Four dot-separated octets from 0 to 255, none with a leading zero, so 256 and 01 both fail.
	 */
	private static final String IP = "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$";
	/**
	 * Weights for the first 17 digits of an 18-digit number, where index i weighs digit i.
	 */
	private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String ID_CARD_CHECK_CODES = "10X98765432";

	private ValidateHandler() {
	}

	/**
	 * 对值做function操作并返回结果；操作抛出异常时报错并返回null
	 */
	@SuppressWarnings("unchecked")
	public static Object map(Function function, Object value, ValidateErrorListener listener) {
		try {
			return function.apply(value);
		} catch (Exception e) {
			listener.handler(new ParamsException("值[" + value + "]操作失败:" + e.getMessage()), null);
			// Returning null lets later rules that skip null pass the value silently; only notNull
			// would report it.
			return null;
		}
	}

	public static void notNull(Object value, String msg, ValidateErrorListener listener) {
		if (null == value) {
			listener.handler(new ParamsException("值不能为空"), msg);
		}
	}

	public static void regex(String regex, Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !Pattern.matches(regex, value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不符合规则" + regex), msg);
		}
	}

	public static void max(Number max, Object value, String msg, ValidateErrorListener listener) {
		if (null == value) {
			return;
		}
		BigDecimal number = toNumber(value);
		// A non-numeric value such as abc counts as a breach. The bound goes through toString, so
		// with max 10 the value 10.5 fails while 10.0 passes, because compareTo ignores scale.
		if (null == number || number.compareTo(new BigDecimal(max.toString())) > 0) {
			listener.handler(new ParamsException("值[" + value + "]不能大于" + max), msg);
		}
	}

	public static void min(Number min, Object value, String msg, ValidateErrorListener listener) {
		if (null == value) {
			return;
		}
		BigDecimal number = toNumber(value);
		// Mirrors max, and a non-numeric value breaches the lower bound too.
		if (null == number || number.compareTo(new BigDecimal(min.toString())) < 0) {
			listener.handler(new ParamsException("值[" + value + "]不能小于" + min), msg);
		}
	}

	public static void maxLength(int max, Object value, String msg, ValidateErrorListener listener) {
		// Goes through length, so maxLength 3 rejects a four-element list as well as a
		// four-character string.
		if (null != value && length(value) > max) {
			listener.handler(new ParamsException("值[" + value + "]长度不能大于" + max), msg);
		}
	}

	public static void minLength(int min, Object value, String msg, ValidateErrorListener listener) {
		if (null != value && length(value) < min) {
			listener.handler(new ParamsException("值[" + value + "]长度不能小于" + min), msg);
		}
	}

	public static void chinese(Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !Pattern.matches(CHINESE, value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不是汉字"), msg);
		}
	}

	public static void english(Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !Pattern.matches(ENGLISH, value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不是英文"), msg);
		}
	}

	public static void phone(Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !Pattern.matches(PHONE, value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不是手机号码"), msg);
		}
	}

	public static void email(Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !Pattern.matches(EMAIL, value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不是邮箱地址"), msg);
		}
	}

	/**
	 * java.util.Date类型的值总是合法；其他值按format严格解析
	 */
	public static void date(String format, Object value, String msg, ValidateErrorListener listener) {
		if (null == value || value instanceof java.util.Date) {
			return;
		}
		// Creates a new formatter per call, since SimpleDateFormat keeps parse state and is not
		// safe to share across threads; strict mode rejects day 30 of February.
		SimpleDateFormat dateFormat = new SimpleDateFormat(format);
		dateFormat.setLenient(false);
		String text = value.toString();
		// 整个字符串都要被解析，不能只有前缀是日期
		ParsePosition position = new ParsePosition(0);
		// With yyyy-MM-dd, a date followed by one extra letter parses ten characters and stops, so
		// the index check reports it.
		if (null == dateFormat.parse(text, position) || position.getIndex() != text.length()) {
			listener.handler(new ParamsException("值[" + value + "]不是" + format + "格式的日期"), msg);
		}
	}

	/**
	 * 18位身份证校验末位校验码，15位身份证只校验为数字
	 */
	public static void idCard(Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !isIdCard(value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不是身份证号码"), msg);
		}
	}

	public static void ip(Object value, String msg, ValidateErrorListener listener) {
		if (null != value && !Pattern.matches(IP, value.toString())) {
			listener.handler(new ParamsException("值[" + value + "]不是IP地址"), msg);
		}
	}

	private static boolean isIdCard(String idCard) {
		if (Pattern.matches("^\\d{15}$", idCard)) {
			return true;
		}
		if (!Pattern.matches("^\\d{17}[\\dXx]$", idCard)) {
			return false;
		}
		// Weighted sum of the first 17 digits. sum % 11 indexes ID_CARD_CHECK_CODES, so a
		// remainder of 2 demands X (in either case, through toUpperCase) and a remainder of 0
		// demands 1.
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
		}
		return ID_CARD_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCard.charAt(17));
	}

	// 不是数字时返回null
	private static BigDecimal toNumber(Object value) {
		try {
			// trim lets values with surrounding spaces parse, and BigDecimal also accepts exponent
			// forms such as 1E3.
			return new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// 集合取元素个数，数组取长度，其他取字符串长度
	private static int length(Object value) {
		if (value instanceof Collection) {
			return ((Collection<?>) value).size();
		}
		// Measures arrays of any component type, primitive ones included, through reflection,
		// since they share no Collection interface.
		if (value.getClass().isArray()) {
			return java.lang.reflect.Array.getLength(value);
		}
		return value.toString().length();
	}
}
