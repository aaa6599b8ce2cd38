/*
 * Declares an empty package-private final class with no members.
 */
package com.ixteren.renrevik.data;

final class Utilities {
}
