package com.pelnevia.khattri.bnkbiz.Config;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.pelnevia.khattri.bnkbiz.Constant.constant;

public class Configration {
    /**
     * Writes one string into the named preferences file, private to the app; apply() writes to
     * disk in the background. ObjContext must be a ContextWrapper, or the cast throws
     * ClassCastException.
     */
    public static void setSharedPreference (Object ObjContext, String PrefsName, String StrKey, String StrVal) {
        SharedPreferences sharedPreferences;
        sharedPreferences = ((ContextWrapper) ObjContext).getSharedPreferences(PrefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor sharedPreferneceEdit = sharedPreferences.edit();
        sharedPreferneceEdit.putString(StrKey, StrVal);
        sharedPreferneceEdit.apply();
    }



    /**
     * Always reads from constant.PrefsName, whatever file a value was written to, and returns null
     * for a key never stored.
     */
    public static String getSharedPreference (Object ObjContext, String StrKey) {
        SharedPreferences sharedPreferences;
        String Strval;

        sharedPreferences = ((ContextWrapper) ObjContext).getSharedPreferences(constant.PrefsName, Context.MODE_PRIVATE);
        Strval = sharedPreferences.getString(StrKey, null);
        return Strval;
    }



}
