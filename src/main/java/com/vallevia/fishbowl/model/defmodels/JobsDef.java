/*
 * Two upper-case string codes and two int codes, 0 and 1, under the SalarySource and JobUnitState
 * markers; the strings match only in upper case.
 */
package com.vallevia.fishbowl.model.defmodels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class JobsDef {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SalarySource {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface JobUnitState {}

    public static final String ESTIMATED = "ESTIMATED";
    public static final String EMPLOYER_PROVIDED = "EMPLOYER_PROVIDED";
    public static final int HEADER = 0;
    public static final int LIST_ITEM = 1;

}
