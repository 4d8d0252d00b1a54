/*
 * Data-binding id constants: _all is 0 and the pay binding variable is 1.
 */
package com.android.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;
  public static final int pay = 1;
}
