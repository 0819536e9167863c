/*
 * Carries only a username, which is public and stays null until a caller sets it.
 */
package com.torvino.littlehotelier.model.body;

public class ForgotPwdBody {
    public String username;
}
