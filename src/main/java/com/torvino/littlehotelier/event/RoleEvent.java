package com.torvino.littlehotelier.event;

import com.torvino.littlehotelier.model.data.Role;

/**
 * The property that a screen works on: by its id, or by its role.
 */
public class RoleEvent {

    public String roleID;
    public Role role;
}
