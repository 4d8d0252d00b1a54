package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * One statement line, with the same fields as a mini statement line.
 */
public class DetailedStatementValues extends MiniStatementValues {
}
