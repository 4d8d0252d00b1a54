/*
 * Declares a class with no members, so it adapts nothing itself.
 */
package com.pelnevia.khattri.bnkbiz.ViewPagerClass;

public class ViewPagerAdapter {
}
