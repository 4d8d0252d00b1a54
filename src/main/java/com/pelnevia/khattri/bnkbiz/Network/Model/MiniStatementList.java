/*
 * A parsed miniStat array replaces the initial empty list. getMiniStat returns the field itself,
 * not a copy.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to the mini statement: the latest lines. A new instance holds an empty list, which the
 * screen shows before the answer arrives.
 */
public class MiniStatementList {

    private List<MiniStatementValues> miniStat = new ArrayList<>();

    public List<MiniStatementValues> getMiniStat() {
        return miniStat;
    }
}
