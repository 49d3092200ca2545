/*
 * Request body for refreshing an access token: client credentials, scope, grant type and the
 * refresh token itself. It does not extend BaseRequestBean, each field has its own setter, and
 * none is read back in this class.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

public class PostRefreshTokenBean {
    private String clientId;
    private String clientSecret;
    private String scope;
    private String grantType;
    private String refreshToken;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
