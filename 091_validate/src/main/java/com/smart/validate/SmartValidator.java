package com.smart.validate;

import com.smart.validate.an.Chinese;
import com.smart.validate.an.Date;
import com.smart.validate.an.Email;
import com.smart.validate.an.English;
import com.smart.validate.an.Group;
import com.smart.validate.an.IP;
import com.smart.validate.an.IdCard;
import com.smart.validate.an.Max;
import com.smart.validate.an.MaxLength;
import com.smart.validate.an.Min;
import com.smart.validate.an.MinLength;
import com.smart.validate.an.NotNull;
import com.smart.validate.an.Phone;
import com.smart.validate.an.Regex;
import com.smart.validate.core.ValidateCache;
import com.smart.validate.core.ValidateHandler;
import com.smart.validate.core.ValidateResult;
import com.smart.validate.exception.ParamsException;
import com.smart.validate.exception.Strategy;
import com.smart.validate.exception.ValidateErrorListener;
import com.smart.validate.utils.CommonUtil;
import com.smart.validate.utils.ReflectUtils;
import com.smart.validate.utils.Tuple2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 提供链式校验方法，和工具类调用校验方法。<br>
 */
public class SmartValidator {
	
	private final static Logger log = LoggerFactory.getLogger(SmartValidator.class);

	// 待校验的值
	private Object value;
	/**
	 * Only check() sets this. Instances from is() keep null, and wrapError treats anything other
	 * than ALL as fail-fast, so chained calls throw on the first failure.
	 */
	private Config config;
	
	
	// 逻辑配置
	public enum Config {
		/**
		 * 验证所有项目，并返回失败原因，需要通过SmartValidator#getResult获取
		 */
		ALL,
		/**
		 * 只要验证不通过，就throw异常
		 */
		ONE,
	}
	

	private SmartValidator(Object value) {
		this.value = value;
	}

	/**
	 * 初始化一个验证对象
	 * 
	 * @param value
	 *            初始值
	 * @return SmartValidator
	 */
	public static SmartValidator is(Object value) {
		return new SmartValidator(value);
	}

	/**
	 * 设置待验证的值
	 * 
	 * @param value
	 *            目标值
	 * @return SmartValidator
	 */
	public SmartValidator and(Object value) {
		// Swaps only the value. The config and validateResult stay, so failures from every value
		// checked through and() collect in one result.
		this.value = value;
		return this;
	}

	/**
	 * 对当前值进行操作并返回，便于后续校验
	 * 
	 * @param function
	 *            操作目标值的结果
	 * @return Tuple<SmartValidator, Object> 元组
	 */
	public Tuple2<SmartValidator, Object> map(Function function) {
		// The mapped value goes into the tuple, not into this.value, so later checks on this
		// validator still see the old value.
		return new Tuple2<>(this, ValidateHandler.map(function, this.value, (e,err)-> wrapError(e, err)));
	}

	/**
	 * 当前值非空
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator notNull() {
		return notNull(null);
	}

	/**
	 * 当前值非空验证
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator notNull(String msg) {
		// Every check reports through wrapError. In ALL mode a failure is recorded and the chain
		// goes on, so later checks still run.
		ValidateHandler.notNull(this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值正则验证
	 * 
	 * @param regex
	 *            正则表达式
	 * @return SmartValidator
	 */
	public SmartValidator regex(String regex) {
		return regex(regex, null);
	}

	/**
	 * 当前值正则验证
	 * 
	 * @param regex
	 *            正则表达式
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator regex(String regex, String msg) {
		ValidateHandler.regex(regex, this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值最大值判断
	 * 
	 * @param max
	 *            最大值
	 * @return SmartValidator
	 */
	public SmartValidator max(Number max) {
		return max(max, null);
	}

	/**
	 * 当前值最大值判断
	 * 
	 * @param max
	 *            最大值
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator max(Number max, String msg) {
		ValidateHandler.max(max, this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值最小值判断
	 * 
	 * @param min
	 *            最小值
	 * @return SmartValidator
	 */
	public SmartValidator min(Number min) {
		return min(min, null);
	}

	/**
	 * 当前值最小值判断
	 * 
	 * @param min
	 *            最小值
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator min(Number min, String msg) {
		ValidateHandler.min(min, this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值长度最多是多少
	 * 
	 * @param max
	 *            最大长度
	 * @return SmartValidator
	 */
	public SmartValidator maxLength(int max) {
		return maxLength(max, null);
	}

	/**
	 * 当前值长度最多是多少
	 * 
	 * @param max
	 *            最大长度
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator maxLength(int max, String msg) {
		ValidateHandler.maxLength(max, this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值长度最少多少
	 * 
	 * @param min
	 *            最小长度
	 * @return SmartValidator
	 */
	public SmartValidator minLength(int min) {
		return minLength(min, null);
	}

	/**
	 * 当前值长度最少多少
	 * 
	 * @param min
	 *            最小长度
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator minLength(int min, String msg) {
		ValidateHandler.minLength(min, this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值是汉字
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator chinese() {
		return chinese(null);
	}

	/**
	 * 当前值是汉字
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator chinese(String msg) {
		ValidateHandler.chinese(this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值是英文字符串
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator english() {
		return english(null);
	}

	/**
	 * 当前值是英文字符串
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator english(String msg) {
		ValidateHandler.english(this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值是手机号码
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator phone() {
		return phone(null);
	}

	/**
	 * 当前值是手机号码
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator phone(String msg) {
		ValidateHandler.phone(this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值是邮箱地址
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator email() {
		return email(null);
	}

	/**
	 * 当前值是邮箱地址
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator email(String msg) {
		ValidateHandler.email(this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值是日期
	 * 
	 * @param format
	 *            当前值的日期格式<br>
	 *            Example: yyyy-MM-dd HH:mm:ss
	 * @return SmartValidator
	 */
	public SmartValidator date(String format) {
		return date(format, null);
	}

	/**
	 * 当前值是日期
	 * 
	 * @param format
	 *            当前值的日期格式<br>
	 *            Example: yyyy-MM-dd HH:mm:ss
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator date(String format, String msg) {
		ValidateHandler.date(format, this.value, msg,(e,err)-> wrapError(e, err));
		return this;
	}

	/**
	 * 当前值是身份证
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator idCard() {
		return idCard(null);
	}

	/**
	 * 当前值是身份证
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator idCard(String msg) {
		// Does the same as the lambdas used by the other checks: it hands the failure to
		// wrapError.
		ValidateHandler.idCard(this.value, msg, new ValidateErrorListener() {
			@Override
			public void handler(ParamsException e,String msg) {
				SmartValidator.this.wrapError( e, msg);
			}
			
		});
		return this;
	}

	/**
	 * 当前值是ipv4地址
	 * 
	 * @return SmartValidator
	 */
	public SmartValidator ip() {
		return ip(null);
	}

	/**
	 * 当前值是ipv4地址
	 * 
	 * @param msg
	 *            出错时的提示语
	 * @return SmartValidator
	 */
	public SmartValidator ip(String msg) {
		ValidateHandler.ip(this.value, msg, new ValidateErrorListener() {
			@Override
			public void handler(ParamsException e,String msg) {
				SmartValidator.this.wrapError( e, msg);
			}
			
		});
		return this;
	}

	/*************************************
	 * 工具方法
	 ***************************************/

	/**
	 * 校验对象是否属性合法
	 * 
	 * @param value
	 * @return SmartValidator
	 */
	public static SmartValidator check(Object value) {

		// With no config given, the default is ONE, so the first failed rule throws and no result
		// is collected.
		return check(value, null, Config.ONE);

	}
	
	/**
	 * 校验对象是否属性合法
	 * 
	 * @param value
	 * @param groups 组合校验的数组
	 * @return SmartValidator
	 */
	public static SmartValidator check(Object value, Set<String> groups) {

		return check(value, groups, Config.ONE);

	}
	
	/**
	 * 校验对象是否属性合法
	 * 
	 * @param value
	 * @param config  Config配置
	 * @return SmartValidator
	 */
	public static SmartValidator check(Object value, Config config) {

		return check(value, null, config);

	}
	
	/**
	 * 校验对象是否属性合法
	 * 
	 * @param value
	 * @param groups 组合校验的数组
	 * @param config  Config配置
	 * @return SmartValidator
	 */
	public static SmartValidator check(Object value, Set<String> groups, Config config) {
		SmartValidator smartValidator = new SmartValidator(value);
		smartValidator.config = config;
		// 校验对象本身
		smartValidator.notNull();
		// 对象为空时已记录错误，无成员可校验
		if (null == value) {
			// In ONE mode a null value has already thrown from notNull(). Only ALL mode reaches
			// here, with one error recorded.
			return smartValidator;
		}

		// 使用缓存校验
		// 反射先获取类对象信息
		Class classType = value.getClass();
		Set<Field> fieldSet = ValidateCache.getInstance().getFieldsByClass(classType);
		// A null from the cache means this class has not been read yet. The reflected set is
		// stored so later calls skip reflection.
		if (null == fieldSet) {
			fieldSet = ReflectUtils.getFieldsByClass(value.getClass());
			// 成员对象缓存
			ValidateCache.getInstance().setClassFields(classType, fieldSet);
		}

		if (CommonUtil.isNull(fieldSet)) {
			return smartValidator;
		}
		long start = System.currentTimeMillis();
		// 根据传入的组合，选取对应的Filed进行校验
		Set<Field> filterFields = groupFields(fieldSet, groups);
		// The time logged covers only the group filtering, not the field checks.
		log.debug("ValidateUtils check group cost:{}ms", System.currentTimeMillis() - start);
		// 校验成员合法性
		for (Field field : filterFields) {
			// 注释有效检测
			Annotation[] annotations = ValidateCache.getInstance().getAnnotationsByField(field);
			// A field with no annotations is never cached, so its annotations are read again on
			// every call before it is skipped.
			if (CommonUtil.isNull(annotations)) {
				annotations = field.getAnnotations();
				if (CommonUtil.isNull(annotations)) {
					continue;
				}
				ValidateCache.getInstance().setFieldAnnotations(field, annotations);
			}

			// 成员值获取
			Object fieldValue;
			try {
				// The original accessibility is restored after the read. Any reflective failure is
				// rethrown unchecked and stops validation in both modes.
				synchronized (field) {
					boolean accessible = field.isAccessible();
					if (!accessible) {
						field.setAccessible(true);
					}
					fieldValue = field.get(value);
					if (!accessible) {
						field.setAccessible(false);
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

			// Annotations run in the order returned, all on the same validator. In ONE mode a
			// failure stops the later ones. Annotations not listed here, such as Group, are
			// ignored.
			for (Annotation annotation : annotations) {
				if (annotation instanceof NotNull) {
					// 是否非空
					NotNull notNull = (NotNull) annotation;
					smartValidator.and(fieldValue).notNull(notNull.msg());
				} else if (annotation instanceof Max) {
					// 最大值检测
					Max max = (Max) annotation;
					// The int in the annotation is autoboxed to an Integer to fit the Number
					// parameter.
					smartValidator.and(fieldValue).max(max.value(), max.msg());
				} else if (annotation instanceof Min) {
					// 最小值检测
					Min min = (Min) annotation;
					smartValidator.and(fieldValue).min(min.value(), min.msg());
				} else if (annotation instanceof MaxLength) {
					// 最长长度检测
					MaxLength maxLength = (MaxLength) annotation;
					smartValidator.and(fieldValue).maxLength(maxLength.value(), maxLength.msg());
				} else if (annotation instanceof MinLength) {
					// 最短长度检测
					MinLength minLength = (MinLength) annotation;
					smartValidator.and(fieldValue).minLength(minLength.value(), minLength.msg());
				} else if (annotation instanceof Email) {
					// 邮箱检测
					Email email = (Email) annotation;
					smartValidator.and(fieldValue).email(email.msg());
				} else if (annotation instanceof Phone) {
					// 手机号码检测
					Phone phone = (Phone) annotation;
					smartValidator.and(fieldValue).phone(phone.msg());
				} else if (annotation instanceof IdCard) {
					// 身份证检测
					IdCard idcard = (IdCard) annotation;
					smartValidator.and(fieldValue).idCard(idcard.msg());
				} else if (annotation instanceof Regex) {
					// 正则检测
					Regex regex = (Regex) annotation;
					smartValidator.and(fieldValue).regex(regex.value(), regex.msg());
				} else if (annotation instanceof Date) {
					// 日期检测
					Date date = (Date) annotation;
					String format = date.format();
					smartValidator.and(fieldValue).date(format, date.msg());
				} else if (annotation instanceof Chinese) {
					// 是否汉字检测
					Chinese chinese = (Chinese) annotation;
					smartValidator.and(fieldValue).chinese(chinese.msg());
				} else if (annotation instanceof English) {
					// 是否英文检测
					English english = (English) annotation;
					smartValidator.and(fieldValue).english(english.msg());
				} else if (annotation instanceof IP) {
					// 是否IP检测
					IP ip = (IP) annotation;
					smartValidator.and(fieldValue).ip(ip.msg());
				}
			}
		}

		return smartValidator;
	}

	/**
	 * 根据传入的组合，从Field集合中选取合适的Filed进行校验
	 * 
	 * @param sourceFields所有Filed
	 * @param groups校验组合名称
	 * @return 选择的Filed
	 */
	private static Set<Field> groupFields(Set<Field> sourceFields, Set<String> groups) {
		// When no groups are given, every field is checked, whatever its Group names.
		if (CommonUtil.isNull(groups)) {
			return sourceFields;
		}
		// This is a HashSet, so the checking order differs from the source set. In ONE mode that
		// order decides which error is thrown.
		Set<Field> groupFields = new HashSet<>();
		for (Field field : sourceFields) {
			Annotation[] annotations = ValidateCache.getInstance().getAnnotationsByField(field);
			if (CommonUtil.isNull(annotations)) {
				annotations = field.getAnnotations();
				if (!CommonUtil.isNull(annotations)) {
					ValidateCache.getInstance().setFieldAnnotations(field, annotations);
				}
			}
			for (Annotation annotation : annotations) {
				// With groups given, a field is kept only if one of its Group names matches a
				// requested group. A field without Group is never kept.
				if (annotation instanceof Group) {
					List<String> names = Arrays.asList(((Group) annotation).names());
					if (groups.stream().anyMatch(group -> names.contains(group))) {
						groupFields.add(field);
					}
				}
			}
		}
		return groupFields;
	}
	
	
	/**
	 * There is one result per validator instance, shared by every value and rule checked through
	 * it.
	 */
	private ValidateResult validateResult = new ValidateResult();
	/**
	 * 处理验证失败返回信息
	 * @param e
	 * @param msg
	 */
	private void wrapError(ParamsException e, String msg) {
		// The failure is marked before the mode branch, so both modes set it.
		validateResult.setSuccess(false);
		// The annotations' msg defaults to "", so their errors fall back to the exception's own
		// message.
		String errMsg = CommonUtil.defaultIfBlank(msg, e.getMessage());
		if(Config.ALL.equals(this.config)) {
			validateResult.getErrors().add(errMsg);
			return;
		}
		// The first Strategy provider found builds the exception. If no provider is registered,
		// iterator().next() throws NoSuchElementException.
		ServiceLoader<Strategy> exceptionLoader = ServiceLoader.load(Strategy.class);
		throw exceptionLoader.iterator().next().getException(errMsg);
	}
	
	/**
	 * 返回验证结果，当前值所有验证规则校验后的结果
	 * <br>get the current all rules result 
	 * @return 校验结果，具体查看校验结果类
	 */
	public ValidateResult getResult() {
		// In ONE mode this is only reached when no rule failed, so errors stays empty.
		return validateResult;
	}

}
