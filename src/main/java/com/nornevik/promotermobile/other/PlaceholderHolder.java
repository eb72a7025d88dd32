/*
 * Declares an empty final class with no fields, constructors or methods of its own.
 */
package com.nornevik.promotermobile.other;

public final class PlaceholderHolder {
}
