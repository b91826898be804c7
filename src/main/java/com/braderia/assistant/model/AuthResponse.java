package com.braderia.assistant.model;

/**
 * The login endpoint's answer; nothing in the app reads a field of it.
 */
public class AuthResponse {
}
