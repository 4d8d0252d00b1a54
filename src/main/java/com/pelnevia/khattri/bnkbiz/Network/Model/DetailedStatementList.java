/*
 * result and message stay null until Gson fills them from same-named keys. When the answer has a
 * miniStat key, the parsed list replaces the initial one.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to the detailed statement: result is the code ("200" on success), message the text and
 * miniStat the lines. A new instance holds an empty list, which the screen shows before the
 * answer arrives.
 */
public class DetailedStatementList {

    private String result;
    private String message;
    private List<DetailedStatementValues> miniStat = new ArrayList<>();

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<DetailedStatementValues> getMiniStat() {
        return miniStat;
    }
}
