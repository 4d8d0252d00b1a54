/*
 * A two-level answer: Gson fills bankLogoResult from a nested object, and the logo text in it must
 * be Base64-decoded before it can be shown as an image.
 */
package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to the bank logo request.
 */
public class BankLogoList {

    private BankLogoResult bankLogoResult;

    public BankLogoResult getBankLogoResult() {
        return bankLogoResult;
    }

    /**
     * logo is the image as Base64 text, name the bank's name.
     */
    public static class BankLogoResult {

        private String logo;
        private String name;

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }
    }
}
