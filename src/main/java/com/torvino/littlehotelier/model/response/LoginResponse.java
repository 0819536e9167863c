/*
 * Gson fills the user fields and the role list from the login answer by key. Each Role carries its
 * property id, name and currency. The transient selected flag of Role is neither parsed nor
 * serialized, so it starts false.
 */
package com.torvino.littlehotelier.model.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torvino.littlehotelier.model.data.Role;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of POST authenticate: the user and the properties they work for.
 */
public class LoginResponse implements Serializable {

    @SerializedName("username")
    @Expose
    private String username;

    @SerializedName("email")
    @Expose
    private String email;

    /**
     * Null, not an empty list, when the answer has no roles key.
     */
    @SerializedName("roles")
    @Expose
    private List<Role> roles;

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public List<Role> getRoles() {
        return roles;
    }
}
