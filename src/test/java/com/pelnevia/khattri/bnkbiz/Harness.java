/*
 * Base class for the UI tests. Before each test it starts a fresh bank replacement from the seed,
 * points the app's base URL at it, empties the shared account list, and hands the app its device
 * token through MyFirebaseInstance; after each test it stops the server. Helpers press views and
 * menu items and then run the main looper. await polls a condition against real time, because bank
 * answers come from other threads. nextScreen, follow and open turn each activity the app starts
 * into a built screen, and signIn chains them into a full password login.
 */
package com.pelnevia.khattri.bnkbiz;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.pelnevia.khattri.bnkbiz.Activitys.Dashboard.UserDashBoardActivity;
import com.pelnevia.khattri.bnkbiz.Activitys.Login.LoginActivity;
import com.pelnevia.khattri.bnkbiz.Bean.DashboardBean;
import com.pelnevia.khattri.bnkbiz.Config.Configration;
import com.pelnevia.khattri.bnkbiz.Constant.constant;
import com.pelnevia.khattri.bnkbiz.FirebaseClasses.MyFirebaseInstance;
import com.pelnevia.khattri.bnkbiz.OtpText.OtpView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import bankstub.BankServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh bank-service replacement, with the device token handed to the
 * app as the platform would, and drives the screens the way a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Harness {

    static {
        // The host's part: on a device the VM is Dalvik, so Retrofit posts callbacks to the main thread.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /**
     * Each test gets its own server, so changes a test makes, and failures it sets with fail(), do
     * not carry over.
     */
    protected BankServer bank;

    @Before
    public void startBank() throws Exception {
        bank = BankServer.start(Paths.get(System.getProperty("bank.seed", "stubs/bank/seed.json")));
        // BASE_URL is static, so it is set anew before each test to this server's address.
        constant.BASE_URL = bank.baseUrl();
        // The list is static; emptying it makes signIn's wait see only accounts loaded in this
        // test.
        DashboardBean.Activeaccountslist.clear();
        Robolectric.buildService(MyFirebaseInstance.class).create().startCommand(0, 1);
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    /** Lets the main looper run (answers from the network arrive on it) until the condition holds. */
    protected static void await(BooleanSupplier condition) {
        // Twenty seconds of real time. Each round runs 100 ms of looper time, checks the
        // condition, then sleeps 20 ms so network threads can post their answers.
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < deadline) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            sleep();
        }
        // One last check after the deadline, failing with "timed out" if the condition still does
        // not hold.
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Wrapped so callers need not declare InterruptedException.
            throw new RuntimeException(e);
        }
    }

    /** The next screen the app starts, waiting for it. */
    protected static Intent nextScreen() {
        final Intent[] next = new Intent[1];
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // screen is handed out once; the array carries it out of the lambda.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the next screen the app starts and returns it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow() throws Exception {
        Intent next = nextScreen();
        // The class is loaded from the intent's component name. The cast is unchecked, so a wrong
        // target type shows up as a ClassCastException at the caller.
        Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
        return open(type, next);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, and the idle then runs any
        // work those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // performClick returns true only when a click listener is set, so a view without one fails
        // the test here.
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the dashboard's navigation drawer, through the menu the app wired. */
    protected static void drawer(UserDashBoardActivity dashboard, int item) {
        NavigationView nav = dashboard.findViewById(R.id.dash_nav);
        // Goes through the menu so that the listener the app registered handles the item.
        nav.getMenu().performIdentifierAction(item, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the logout item of the options menu the dashboard created on its toolbar. */
    protected static void toolbarLogout(UserDashBoardActivity dashboard) {
        Toolbar toolbar = dashboard.findViewById(R.id.dashboard_toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.dash_tool_logout, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Picks an item of the dashboard's navigation drawer and opens the screen it starts. */
    protected static <T extends Activity> T fromDrawer(UserDashBoardActivity dashboard, int item) throws Exception {
        drawer(dashboard, item);
        return follow();
    }

    protected static void assertNext(Class<?> screen) {
        assertEquals(screen.getName(), nextScreen().getComponent().getClassName());
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String pref(String key) {
        return Configration.getSharedPreference(RuntimeEnvironment.getApplication(), key);
    }

    /** Types the OTP the bank last sent into the OTP screen. */
    protected void enterOtp(Activity otpScreen) {
        ((OtpView) otpScreen.findViewById(R.id.otp_view)).setOTP(bank.lastOtp());
    }

    protected static LoginActivity passwordLogin(String user, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.username_text11, user);
        type(login, R.id.password_text11, password);
        click(login, R.id.login_pass_btn);
        return login;
    }

    /** Logs in with a password from this new device: the bank asks for the device's OTP first. */
    protected UserDashBoardActivity signIn(String user, String password) throws Exception {
        // The first login from this device leads to the OTP screen. After the OTP, the screen that
        // starts is taken off the queue and dropped, and the second login goes straight to the
        // dashboard.
        passwordLogin(user, password);
        enterOtp(follow());
        nextScreen();
        passwordLogin(user, password);
        UserDashBoardActivity dashboard = follow();
        // Accounts arrive after the dashboard opens; waiting for the shared list makes the
        // returned screen ready to use.
        await(() -> !DashboardBean.Activeaccountslist.isEmpty());
        return dashboard;
    }
}
