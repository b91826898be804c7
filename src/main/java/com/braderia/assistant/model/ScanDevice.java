/*
 * Declares a type with no fields or methods.
 */
package com.braderia.assistant.model;

public class ScanDevice {
}
