package com.pelnevia.khattri.bnkbiz.Network.Model;

/**
 * Answer to beneficiary approval. The OTP screen only checks that a successful answer with a body
 * came back, so no field is read.
 */
public class ApproveInterBankBeneficiaryModel {
}
