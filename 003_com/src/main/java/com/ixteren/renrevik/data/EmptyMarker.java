/*
 * Declares an empty package-private final class with no members at all.
 */
package com.ixteren.renrevik.data;

final class EmptyMarker {}
