/*
 * A final, package-private class that declares no members.
 */
package com.ixteren.renrevik.data;

final class StaticUtilities 
{
}
