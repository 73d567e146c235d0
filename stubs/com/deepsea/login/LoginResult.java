// Stand-in for the outside channel SDK, which can't be had here.
package com.deepsea.login;

public class LoginResult {
    private String uid;
    private String token;

    public LoginResult(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
