/*
 * Bundles a username, a password and a device token, all set once by the constructor; the fields
 * stay public and mutable.
 */
package com.torvino.littlehotelier.model.body;

public class LoginBody {
    public String username;
    public String password;
    public String device_token;

    public LoginBody(String username, String password, String device_token) {
        this.username = username;
        this.password = password;
        this.device_token = device_token;
    }
}
