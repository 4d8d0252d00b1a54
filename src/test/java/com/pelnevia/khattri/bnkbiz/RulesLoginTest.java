/*
 * Checks input rules used by the login screens: trimmed-text and password-length validation, the
 * OtpView's four-digit reporting, and the username-length and password-match rules on the
 * create-credentials and forgot-password screens. submit fills a screen's three fields and presses
 * its button from one id array, so both screens share a single driver.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.ForgotPass.ForgotPasswordActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.UsernamePasswordCreate.CreateUserPassActivity;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;
import com.pelnevia.khattri.bnkbiz.Validation.validation;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RulesLoginTest extends Harness {

    @Test
    public void fieldsNeedTextAndPasswordsEightCharacters() {
        TextView field = new TextView(RuntimeEnvironment.getApplication());
        field.setText("   ");
        // Whitespace alone is not text, while one visible character surrounded by spaces is.
        assertFalse(validation.hasText(field));
        field.setText(" a ");
        assertTrue(validation.hasText(field));
        field.setText("Ravi@12");
        // Seven characters fail and eight pass, so eight is the minimum length.
        assertFalse(validation.passwordValidate(field));
        field.setText("Ravi@123");
        assertTrue(validation.passwordValidate(field));
    }

    @Test
    public void otpViewReportsTheCodeOnceAtTheFourthDigitAndBlanksClearIt() {
        OtpView otp = new OtpView(RuntimeEnvironment.getApplication());
        List<String> entered = new ArrayList<>();
        otp.setListener(entered::add);
        otp.append("123");
        assertTrue(entered.isEmpty());
        otp.append("4");
        otp.append("5");
        // Only the first four digits were reported, and only once: appending a fifth added no
        // second report.
        assertEquals("[1234]", entered.toString());
        // Four blanks clear the code instead of counting as four digits, and they trigger no
        // report.
        otp.setOTP("    ");
        assertEquals("", otp.getOTP());
        assertEquals(1, entered.size());
    }

    /**
     * The ids are ordered username, password, confirm password, then the submit button.
     */
    private static void submit(Activity screen, int[] ids, String user, String pass, String confirm) {
        type(screen, ids[0], user);
        type(screen, ids[1], pass);
        type(screen, ids[2], confirm);
        click(screen, ids[3]);
    }

    @Test
    public void newCredentialsNeedAUsernameOf8To30AndMatchingPasswords() {
        Configration.setSharedPreference(RuntimeEnvironment.getApplication(), constant.PrefsName, constant.BankLogo, "");
        int[] c = {R.id.userName, R.id.password_text_create, R.id.conf_password_text_create, R.id.create_btn};
        Activity create = open(CreateUserPassActivity.class);
        // "meera12" is seven characters, one short of the minimum. The next call adds a digit,
        // which makes it valid, so only the password mismatch remains.
        submit(create, c, "meera12", "Meera@2026", "Meera@2026");
        assertEquals("Please Fill All Fields Properly", ShadowToast.getTextOfLatestToast());
        assertEquals("Length Must be 8 to 30", ((TextView) create.findViewById(c[0])).getError().toString());
        submit(create, c, "meera123", "Meera@2026", "Meera@2027");
        assertEquals("Password and Confirm Password Doesn't Matches", ShadowToast.getTextOfLatestToast());

        int[] f = {R.id.username_text_forgot_pass, R.id.password_text_forgot_pass, R.id.conf_password_text_forgot_pass, R.id.forgot_pass_btn};
        Activity forgot = open(ForgotPasswordActivity.class);
        // Three copies of a ten-character block give exactly 30, the upper bound. The extra "x"
        // makes 31, which is refused.
        String thirty = "ravikumar0ravikumar0ravikumar0";
        submit(forgot, f, thirty + "x", "Ravi@5678", "Ravi@5678");
        assertEquals("Length Must be 8 to 30", ((TextView) forgot.findViewById(f[0])).getError().toString());
        submit(forgot, f, thirty, "Ravi@5678", "Ravi@5679");
        // This screen's mismatch message differs from the create screen's.
        assertEquals("Password Doesn't Matches", ShadowToast.getTextOfLatestToast());
    }
}
