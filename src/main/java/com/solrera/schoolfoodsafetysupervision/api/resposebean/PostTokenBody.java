/*
 * Tokens from a token reply, plus tokenDetail, which gives the user's type as an int code; every
 * field is read-only.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

/**
 * Token reply; requests carry "Authorization: <bearerType> <accessToken>".
 */
public class PostTokenBody {
    private String accessToken;
    private String refreshToken;
    private String bearerType;
    private TokenDetailBean tokenDetail;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getBearerType() {
        return bearerType;
    }

    public TokenDetailBean getTokenDetail() {
        return tokenDetail;
    }

    public static class TokenDetailBean {
        /**
         * Numeric user type; 0 when unset.
         */
        private int userType;

        public int getUserType() {
            return userType;
        }
    }
}
