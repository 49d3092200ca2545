/*
 * Checks the network layer's shared error and token rules against the local test server. Each test
 * first signs in as the first canteen's user and stores the token. It then drives one API call
 * through outcome, which subscribes and runs the main looper until the call gives data or an
 * error. server.calls logs each request as method, path and status, so tests can assert the exact
 * request order.
 */
package com.solrera.schoolfoodsafetysupervision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solrera.library.rx.ErrorThrowable;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTokenBody;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

import rx.Observable;

/** The rules every job's calls rest on: the token refresh of RetrofitDao2, the error envelopes of GsonResponseBodyConverter/HttpBase. */
public class ApiRulesTest extends AppTestBase {

    /** What a call delivers on the main thread: its data, or the ErrorThrowable. */
    private static Object outcome(Observable<?> call) {
        // A one-slot array lets both lambdas store the result. An Observable that completes
        // without emitting leaves the slot null, so waitFor fails after its 10 s limit.
        Object[] out = new Object[1];
        call.subscribe(r -> out[0] = r, e -> out[0] = e);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    @Before
    public void signIn() {
        // The cast fails with a ClassCastException if sign-in delivers an ErrorThrowable instead
        // of a token body.
        UserManager4.saveTokenInfo((PostTokenBody) outcome(Http.UaaService.getAccessToken(CANTEEN, CANTEEN_PWD)));
        // Cleared so the sign-in's own token request is not part of the call lists asserted below.
        server.calls.clear();
    }

    @Test
    public void unauthorizedIsRefreshedAndResentOnlyOnce() {
        String old = UserManager4.getTokenInfo().getAccessToken();
        // Both the first request and the resend get 401, so the test shows whether the client
        // stops after a single refresh.
        server.failNext("/base/v1/title", 401, 401);
        assertEquals(401, ((ErrorThrowable) outcome(Http.BaseService.getTitle())).code);
        assertEquals(Arrays.asList("GET /base/v1/title 401", "POST /uaa/v1/auth/oauth2/refreshToken 200", "GET /base/v1/title 401"), server.calls);
        // The refresh stored a new access token even though the resent call still failed.
        assertEquals(false, old.equals(UserManager4.getTokenInfo().getAccessToken()));
    }

    @Test
    public void failedRefreshOpensLogin() {
        server.expireAccessTokens();
        server.failNext("/uaa/v1/auth/oauth2/refreshToken", 500);
        // With the access token rejected and the refresh failing with 500, the caller still gets
        // 401.
        assertEquals(401, ((ErrorThrowable) outcome(Http.BaseService.getTitle())).code);
        next(LoginActivity.class);
        assertNull(UserManager4.getTokenInfo());
    }

    @Test
    public void errorsKeepTheServersCodeAndMessage() {
        ErrorThrowable refused = (ErrorThrowable) outcome(Http.UaaService.getAccessToken(CANTEEN, "Wrong@2024"));
        // A refused login keeps the business code and message from the response body rather than
        // an HTTP status.
        assertEquals(40001, refused.code);
        assertEquals("用户名或密码错误", refused.msg);
        server.failNext("/base/v1/title", 500);
        ErrorThrowable http = (ErrorThrowable) outcome(Http.BaseService.getTitle());
        // A plain HTTP failure keeps the status code and its reason phrase.
        assertEquals(500, http.code);
        assertEquals("Internal Server Error", http.msg);
    }
}
