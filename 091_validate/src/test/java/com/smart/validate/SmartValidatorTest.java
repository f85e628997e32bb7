/*
 * Exercises SmartValidator in two modes. A fluent chain checks values in order and throws
 * ParamsException at the first failed rule. Annotation checking in Config.ALL mode collects every
 * failure into the ValidateResult instead of throwing. The User fixture carries NotNull, MaxLength
 * and Email annotations with custom messages, and the assertions compare against those messages.
 */
package com.smart.validate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.smart.validate.an.Email;
import com.smart.validate.an.MaxLength;
import com.smart.validate.an.NotNull;
import com.smart.validate.core.ValidateResult;
import com.smart.validate.exception.ParamsException;

import org.junit.jupiter.api.Test;

class SmartValidatorTest {

	static class User {
		@NotNull(msg = "姓名不能为空")
		@MaxLength(value = 4, msg = "姓名最多4个字")
		private String name;

		@Email(msg = "邮箱格式不对")
		private String email;

		User(String name, String email) {
			this.name = name;
			this.email = email;
		}
	}

	@Test
	void fluentChecksPassAValidValue() {
		// The test expects a single success flag to cover all three values joined with and().
		ValidateResult result = SmartValidator.is("13812345678").notNull().phone()
				.and("a@b.com").email()
				.and(5).min(1).max(10)
				.getResult();
		assertTrue(result.isSuccess());
	}

	@Test
	void fluentCheckThrowsOnTheFirstFailure() {
		ParamsException e = assertThrows(ParamsException.class,
				() -> SmartValidator.is("abc").notNull().maxLength(2, "太长了").email());
		assertEquals("太长了", e.getMessage());
	}

	@Test
	void annotatedObjectPasses() {
		assertTrue(SmartValidator.check(new User("张三", "zhang@example.com"), SmartValidator.Config.ALL)
				.getResult().isSuccess());
	}

	@Test
	void annotatedObjectCollectsEveryFailureInAllMode() {
		// The test expects exactly two errors: the null name adds only its NotNull message, and
		// the email adds one.
		ValidateResult result = SmartValidator.check(new User(null, "not-an-email"), SmartValidator.Config.ALL)
				.getResult();
		assertFalse(result.isSuccess());
		assertTrue(result.getErrors().contains("姓名不能为空"));
		assertTrue(result.getErrors().contains("邮箱格式不对"));
		assertEquals(2, result.getErrors().size());
	}
}
