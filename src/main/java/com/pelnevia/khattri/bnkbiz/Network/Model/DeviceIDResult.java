package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to the token check. Its caller only closes the progress dialog, so no field is read.
 */
public class DeviceIDResult {
}
