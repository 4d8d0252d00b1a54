/*
 * An empty public class with no fields, constructors or methods.
 */
package com.pelnevia.khattri.bnkbiz;

public class DataBindingTriggerClass {

}
