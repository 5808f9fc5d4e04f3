/*
 * Immutable pair of a crew role and the person in it, read from one crew entry of the server
 * response.
 */
package com.bravira.admin.abejoye.Item;

public class CrewList {

    private String role_name;
    private String crew_name;

    public CrewList(String role_name, String crew_name) {
        this.role_name = role_name;
        this.crew_name = crew_name;
    }

    public String getRole_name() {
        return role_name;
    }

    public String getCrew_name() {
        return crew_name;
    }
}
