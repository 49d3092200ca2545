/*
 * Login request body with client credentials, grant type, scope, user name and password. It stands
 * alone with setters only, and the class neither hashes nor checks the password, so callers must
 * set the value already transformed as its comment describes.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

/**
 * Login body; password is UserManager4.md5Password(userName, raw).
 */
public class PostTokenBean {
    private String clientId;
    private String clientSecret;
    private String grantType;
    private String scope;
    private String userName;
    private String password;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setGrantType(String grantType) {
        this.grantType = grantType;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
