package com.braderia.assistant.model;

/**
 * The action part of an NLGResponse; nothing in the app reads a field of it.
 */
public class Action {
}
