/*
 * Exercises UserContextInterceptor against Spring mock requests. Each test builds it on a
 * GenericApplicationContext whose environment is a MockEnvironment, runs preHandle, and reads the
 * outcome from UserInfoHolder. Without properties, the user comes from a userinfo header encoded
 * by CompressionUtils. With token decoding enabled and a secret set, it comes from the userinfo
 * claim of an HMAC256 JWT in the xforce-saas-token header. afterCompletion follows preHandle to
 * empty the holder.
 */
package com.calnelor.tenant.security.server.interceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.auth0.jwt.JWT;
import com.auth0.jwt.algorithms.Algorithm;
import com.auth0.jwt.exceptions.JWTVerificationException;
import com.calnelor.tenant.security.core.context.UserInfoHolder;
import com.calnelor.tenant.security.core.utils.CompressionUtils;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.mock.env.MockEnvironment;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.mvc.ParameterizableViewController;

class UserContextInterceptorTest {

    /**
     * Encoded into the header or token claim; the assertions read tenantId 42, userName alice and
     * id 7 back from it.
     */
    private static final String USER_JSON = "{\"id\":7,\"tenantId\":42,\"tenantCode\":\"t42\",\"userName\":\"alice\"}";

    private final MockHttpServletResponse response = new MockHttpServletResponse();

    /**
     * Cleared after every test so a user set by one cannot reach the next, even when an assertion
     * fails before afterCompletion runs.
     */
    @AfterEach
    void clear() {
        UserInfoHolder.clearContext();
    }

    private static UserContextInterceptor interceptor(MockEnvironment environment) {
        GenericApplicationContext context = new GenericApplicationContext();
        context.setEnvironment(environment);
        return new UserContextInterceptor(context);
    }

    private static HandlerMethod handler() throws NoSuchMethodException {
        // Any method serves here; what matters is that the handler is a HandlerMethod, unlike the
        // view-controller case.
        return new HandlerMethod(new Object(), "toString");
    }

    private static MockHttpServletRequest request() {
        return new MockHttpServletRequest("POST", "/open/api/v1/purchaser/invoicePim/x");
    }

    @Test
    void userInfoHeaderSetsTheUserForTheRequestAndIsClearedAfterIt() throws Exception {
        UserContextInterceptor interceptor = interceptor(new MockEnvironment());
        MockHttpServletRequest request = request();
        request.addHeader("userinfo", CompressionUtils.encode(USER_JSON));

        assertTrue(interceptor.preHandle(request, response, handler()));
        assertEquals(42L, UserInfoHolder.get().getTenantId());
        assertEquals("alice", UserInfoHolder.get().getUserName());

        interceptor.afterCompletion(request, response, handler(), null);
        assertNull(UserInfoHolder.get());
    }

    @Test
    void undecodableUserInfoHeaderIsRejected() throws Exception {
        UserContextInterceptor interceptor = interceptor(new MockEnvironment());
        MockHttpServletRequest request = request();
        request.addHeader("userinfo", "not compressed");

        // The test expects false rather than an exception, with nothing stored.
        assertFalse(interceptor.preHandle(request, response, handler()));
        assertNull(UserInfoHolder.get());
    }

    @Test
    void aRequestForAViewControllerPasses() throws Exception {
        MockHttpServletRequest request = request();
        request.addHeader("userinfo", CompressionUtils.encode(USER_JSON));

        // A handler that isn't a HandlerMethod is expected to pass.
        assertTrue(interceptor(new MockEnvironment()).preHandle(request, response, new ParameterizableViewController()));
    }

    @Test
    void tokenModeTakesTheUserFromASignedTokenAndRefusesAForgedOne() throws Exception {
        // Both properties are set: the flag switches to token mode, and the secret verifies the
        // signature.
        MockEnvironment environment = new MockEnvironment()
                .withProperty("xforce.tenant.security.starter.token.decode.enable", "true")
                .withProperty("xforce.tenant.security.jwt.secret", "s3cret");
        UserContextInterceptor interceptor = interceptor(environment);

        MockHttpServletRequest request = request();
        request.addHeader("xforce-saas-token", JWT.create()
                .withClaim("userinfo", CompressionUtils.encode(USER_JSON)).sign(Algorithm.HMAC256("s3cret")));
        assertTrue(interceptor.preHandle(request, response, handler()));
        assertEquals(7L, UserInfoHolder.get().getId());
        // Cleared here so the assertNull after the forged request shows that request stored
        // nothing.
        UserInfoHolder.clearContext();

        MockHttpServletRequest forged = request();
        forged.addHeader("xforce-saas-token", JWT.create()
                .withClaim("userinfo", CompressionUtils.encode(USER_JSON)).sign(Algorithm.HMAC256("other")));
        // A token signed with another secret makes preHandle throw instead of returning false.
        assertThrows(JWTVerificationException.class, () -> interceptor.preHandle(forged, response, handler()));
        assertNull(UserInfoHolder.get());
    }
}
