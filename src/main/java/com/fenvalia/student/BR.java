package com.fenvalia.student;

/**
 * Binding ids of the app: the union of its own variables and those of its in-tree modules
 * (com.belneria.emsiassessment.BR), numbered in name order; 0 stands for every property at once.
 */
public class BR {
  public static final int _all = 0;

  public static final int firstStrength = 1;

  public static final int firstStrengthDesc = 2;

  public static final int firstStrengthPercent = 3;

  public static final int secondStrength = 4;

  public static final int secondStrengthDesc = 5;

  public static final int secondStrengthPercent = 6;

  public static final int secondStrengthToggle = 7;

  public static final int thirdStrength = 8;

  public static final int thirdStrengthDesc = 9;

  public static final int thirdStrengthPercent = 10;

  public static final int thirdStrengthToggle = 11;

  public static final int viewModel = 12;
}
