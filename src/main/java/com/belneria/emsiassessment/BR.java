/*
 * Integer ids, all distinct, for the bindable properties of the results screen. The binding
 * compares them in setVariable to pick at most one setter, and passes them to
 * notifyPropertyChanged after each change.
 */
package com.belneria.emsiassessment;

public class BR {
  public static final int _all = 0;

  public static final int firstStrength = 6;

  public static final int firstStrengthDesc = 3;

  public static final int firstStrengthPercent = 5;

  public static final int secondStrength = 8;

  public static final int secondStrengthDesc = 4;

  public static final int secondStrengthPercent = 9;

  public static final int secondStrengthToggle = 1;

  public static final int thirdStrength = 10;

  public static final int thirdStrengthDesc = 2;

  public static final int thirdStrengthPercent = 11;

  public static final int thirdStrengthToggle = 7;

  public static final int viewModel = 12;
}
