package com.braderia.assistant.model;

/**
 * The person the app signs in as; sent as JSON to the login endpoint.
 */
public class User {

    private String id;
    private String sid;
    private String type;

    public User(String id, String sid, String type) {
        this.id = id;
        this.sid = sid;
        this.type = type;
    }
}
