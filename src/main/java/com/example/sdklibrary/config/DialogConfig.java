/*
 * Declares an empty configuration class with no fields or methods.
 */
package com.example.sdklibrary.config;

public class DialogConfig {
}
