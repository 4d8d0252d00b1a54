package bankstub;

// Stand-in for the bank's web service, which can't be had here: its state and the rule of each
// path. The state starts from the seed file; BankServer serves it over HTTP.

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

class Bank {

    /** The app's R.string.validate_device: a login from an unknown device answers this text. */
    static final String VALIDATE_DEVICE = "Device not registered. Please validate device";
    /** The text that LoginFragment and MainActivity compare after mpinGeneration. */
    static final String PIN_CREATED = "Moblie Pin Generate Successfully";

    /** Per path: the key of the code ("200" on success) and the key of the message. */
    private static final Map<String, String[]> SHAPES = new HashMap<>();

    static {
        String[][] shapes = {
                {"bankLogo", "status", "message"}, {"login", "status", "result"},
                {"onlineUserRegistration", "status", "message"}, {"otpGeneration", "result", "message"},
                {"otpValidation", "result", "message"}, {"userCreation", "result", "message"},
                {"forgotUserName", "status", "result"}, {"forgotPassword", "status", "result"},
                {"validateDevice", "status", "result"}, {"userUpdation", "result", "message"},
                {"mpinGeneration", "status", "message"}, {"forgotMPin", "status", "message"},
                {"mobilePinUpdation", "status", "message"}, {"checkDeviceId", "status", "result"},
                {"activeAccounts", "status", "message"}, {"miniStatement", "result", "message"},
                {"detailStatement", "result", "message"}, {"masterList", "result", "message"},
                {"configuration", "status", "message"}, {"chequeBookRequest", "status", "message"},
                {"stopPayment", "status", "result"}, {"fetchInterBankBeneficiary", "result", "message"},
                {"addInterBankBeneficiary", "status", "result"}, {"approveInterBankBeneficiary", "status", "result"},
                {"logImpsRequest", "status", "result"}, {"validateImpsOTP", "status", "result"},
                {"positivePayInput", "status", "message"}, {"positivePayStatus", "status", "message"},
                {"cancelPostivePay", "status", "message"}};
        for (String[] s : shapes) {
            SHAPES.put(s[0], new String[]{s[1], s[2]});
        }
    }

    // ---- seed shapes (field names are the seed file's keys)

    static class Seed {
        String bankName;
        String logo;
        Map<String, String> config;
        Map<String, List<Entry>> masterLists;
        List<Customer> customers;
    }

    static class Entry {
        String purpose;
        String description;
    }

    static class Customer {
        String customerId, mobile, userName, password, mobilePin;
        Set<String> devices = new LinkedHashSet<>();
        List<Account> accounts = new ArrayList<>();
        List<Beneficiary> beneficiaries = new ArrayList<>();
        transient String verifiedDevice; // registration OTP checked on this device
        transient String resetDevice;    // forgot-password OTP checked on this device
    }

    static class Account {
        String accountNo, type, code, nature, branch;
        BigDecimal balance;
        List<Txn> transactions = new ArrayList<>();
    }

    static class Txn {
        int daysAgo; // in the seed, so that statements stay recent
        String date; // yyyymmdd
        String particular;
        BigDecimal withdraw, deposit;
    }

    static class Beneficiary {
        String name, accountNo, ifsc, phone, email, limit, address1, address2, address3;
    }

    // ---- runtime state

    static class Otp {
        String purpose, customerId, digits;
        JsonObject data;
    }

    static class Imps {
        String id;
        Customer customer;
        Account account;
        BigDecimal amount;
        String name, device;
        boolean done;
    }

    static class Instrument {
        int id;
        Customer owner;
        String accountNo, chequeNo, status;
        BigDecimal amount;
    }

    @SuppressWarnings("serial")
    static class Refused extends RuntimeException {
        final String code;

        Refused(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Reply {
        final int http;
        final JsonObject body;

        Reply(int http, JsonObject body) {
            this.http = http;
            this.body = body;
        }
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Seed seed;
    private final Map<String, Otp> otps = new HashMap<>(); // pending OTP per device
    private final Map<String, Imps> imps = new LinkedHashMap<>();
    private final List<Instrument> instruments = new ArrayList<>();
    private int requestSeq = 1000, impsSeq = 700000;
    final List<String> outbox = new ArrayList<>();
    String lastOtp;
    final Set<String> failing = ConcurrentHashMap.newKeySet();

    Bank(Seed seed) {
        this.seed = seed;
        for (Customer c : seed.customers) {
            for (Account a : c.accounts) {
                for (Txn t : a.transactions) {
                    t.date = daysAgo(t.daysAgo);
                }
            }
        }
    }

    static String daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyyMMdd").format(day.getTime());
    }

    synchronized Reply answer(String path, JsonObject r) {
        String[] keys = SHAPES.get(path);
        if (keys == null) {
            return null;
        }
        JsonObject out = new JsonObject();
        String code = "200", message;
        int http = 200;
        try {
            message = handle(path, r, out);
        } catch (Refused e) {
            code = e.code;
            message = e.getMessage();
            // The OTP screen judges beneficiary approval by the HTTP code alone.
            if (path.equals("approveInterBankBeneficiary")) {
                http = Integer.parseInt(code);
            }
        }
        out.addProperty(keys[0], code);
        out.addProperty(keys[1], message);
        return new Reply(http, out);
    }

    synchronized String balance(String accountNo) {
        for (Customer c : seed.customers) {
            Account a = account(c, accountNo);
            if (a != null) {
                return money(a.balance);
            }
        }
        return null;
    }

    private String handle(String path, JsonObject r, JsonObject out) {
        String dev = s(r, "deviceId");
        Customer c;
        Account a;
        Otp o;
        switch (path) {
            case "bankLogo": {
                JsonObject logo = new JsonObject();
                logo.addProperty("logo", seed.logo);
                logo.addProperty("name", seed.bankName);
                out.add("bankLogoResult", logo);
                return seed.bankName;
            }
            case "login": {
                c = byUser(s(r, "userName"));
                if (c == null) {
                    throw new Refused("401", "Invalid username or password");
                }
                if ("M".equalsIgnoreCase(s(r, "loginMode"))) {
                    if (c.mobilePin == null) {
                        throw new Refused("401", "Mobile PIN not created yet");
                    }
                    if (!c.mobilePin.equals(s(r, "mobilePin"))) {
                        throw new Refused("401", "Invalid mobile PIN");
                    }
                } else if (!c.password.equals(s(r, "password"))) {
                    throw new Refused("401", "Invalid username or password");
                }
                if (!c.devices.contains(dev)) {
                    sendOtp(dev, "DMM", c, null);
                    return VALIDATE_DEVICE;
                }
                out.addProperty("token", UUID.randomUUID().toString());
                return "Login successful";
            }
            case "onlineUserRegistration":
                c = unregistered(s(r, "customerId"), s(r, "accountNo"));
                sendOtp(dev, "IBR", c, data("accountNo", s(r, "accountNo")));
                return "OTP sent to your registered mobile number " + masked(c);
            case "otpGeneration":
                if ("IMT".equals(s(r, "requestType"))) {
                    Imps t = null;
                    for (Imps i : imps.values()) {
                        if (!i.done && same(dev, i.device)) {
                            t = i;
                        }
                    }
                    if (t == null) {
                        throw new Refused("404", "No IMPS transfer awaits an OTP on this device");
                    }
                    sendOtp(dev, "IMT", t.customer, data("id", t.id));
                    return "OTP sent to your registered mobile number " + masked(t.customer);
                }
                if (s(r, "customerId") != null) {
                    c = unregistered(s(r, "customerId"), s(r, "accountNo"));
                    sendOtp(dev, "IBR", c, data("accountNo", s(r, "accountNo")));
                } else {
                    // A resend from the OTP screen, which knows no customer: the device's pending OTP.
                    o = otps.get(dev);
                    if (o == null) {
                        throw new Refused("404", "No OTP request pending for this device");
                    }
                    c = byId(o.customerId);
                    sendOtp(dev, o.purpose, c, o.data);
                }
                return "OTP sent to your registered mobile number " + masked(c);
            case "otpValidation":
                // Only registration OTPs are checked here; the app sends the others elsewhere.
                c = byId(s(r, "customerId"));
                o = otps.get(dev);
                if (c == null || o == null || !"IBR".equals(s(r, "requestType"))
                        || !Objects.equals(s(o.data, "accountNo"), s(r, "accountNo"))) {
                    throw new Refused("400", "Invalid OTP");
                }
                takeOtp(dev, "IBR", c, s(r, "otpNo"));
                c.verifiedDevice = dev;
                return "OTP verified";
            case "userCreation": {
                c = unregistered(s(r, "customerId"), s(r, "accountNo"));
                String user = s(r, "userName"), pass = s(r, "password");
                if (!same(dev, c.verifiedDevice)) {
                    throw new Refused("401", "Please verify the OTP first");
                }
                if (user == null || user.isEmpty() || byUser(user) != null) {
                    throw new Refused("409", "Username " + user + " is not available");
                }
                if (pass == null || pass.isEmpty() || !pass.equals(s(r, "confirmPassword"))) {
                    throw new Refused("400", "Passwords do not match");
                }
                c.userName = user;
                c.password = pass;
                c.devices.add(dev);
                c.verifiedDevice = null;
                return "User " + user + " created successfully";
            }
            case "forgotUserName":
                c = byId(s(r, "customerId"));
                if (c == null) {
                    throw new Refused("404", "Invalid customer id");
                }
                if (c.userName == null) {
                    throw new Refused("404", "Customer " + c.customerId + " is not registered for internet banking");
                }
                sms(c, "Your internet banking username is " + c.userName + ". - " + seed.bankName);
                return "Username sent to your registered mobile number " + masked(c);
            case "forgotPassword":
                c = byUser(s(r, "userName"));
                if (c == null || !c.customerId.equals(s(r, "customerId"))) {
                    throw new Refused("404", "Username and customer id do not match");
                }
                sendOtp(dev, "FP", c, null);
                return "OTP sent to your registered mobile number " + masked(c);
            case "validateDevice": {
                c = byUser(s(r, "userName"));
                String type = s(r, "requestType");
                if (c == null || !("DMM".equals(type) || "FP".equals(type))) {
                    throw new Refused("400", "Invalid request");
                }
                takeOtp(dev, type, c, s(r, "otpNo"));
                if ("DMM".equals(type)) {
                    c.devices.add(dev);
                    return "Device validated successfully";
                }
                c.resetDevice = dev;
                return "OTP verified. Please set a new password";
            }
            case "userUpdation": {
                c = byUser(s(r, "userName"));
                String pass = s(r, "password");
                if (c == null || !same(dev, c.resetDevice)) {
                    throw new Refused("401", "Please verify the OTP first");
                }
                if (pass == null || pass.isEmpty() || !pass.equals(s(r, "confirmPassword"))) {
                    throw new Refused("400", "Passwords do not match");
                }
                c.password = pass;
                c.resetDevice = null;
                return "Password changed successfully";
            }
            case "mpinGeneration":
                c = byUser(s(r, "userName"));
                if (c == null || !c.password.equals(s(r, "password"))) {
                    throw new Refused("401", "Invalid username or password");
                }
                if (!c.devices.contains(dev)) {
                    throw new Refused("401", VALIDATE_DEVICE);
                }
                c.mobilePin = pin(s(r, "mobilePin"));
                return PIN_CREATED;
            case "forgotMPin":
                c = session(r);
                if (!c.password.equals(s(r, "password"))) {
                    throw new Refused("401", "Invalid password");
                }
                sendOtp(dev, "FM", c, null);
                return "OTP sent to your registered mobile number " + masked(c);
            case "mobilePinUpdation": {
                c = session(r);
                if (!c.password.equals(s(r, "password"))) {
                    throw new Refused("401", "Invalid password");
                }
                String pin = pin(s(r, "mobilePin"));
                takeOtp(dev, "FM", c, s(r, "otpNo"));
                c.mobilePin = pin;
                return "Mobile PIN changed successfully";
            }
            case "checkDeviceId":
                session(r);
                return "Device registered";
            case "activeAccounts": {
                JsonArray list = new JsonArray();
                out.add("accountList", list);
                c = session(r);
                for (Account x : c.accounts) {
                    JsonObject o1 = data("accountNumber", x.accountNo);
                    o1.addProperty("accountType", x.type);
                    o1.addProperty("accountCode", x.code);
                    o1.addProperty("accountNature", x.nature);
                    o1.addProperty("branch", x.branch);
                    o1.addProperty("amount", money(x.balance));
                    o1.addProperty("customerID", c.customerId);
                    list.add(o1);
                }
                return "Accounts: " + c.accounts.size();
            }
            case "miniStatement": {
                a = own(session(r), s(r, "accountNo"));
                JsonObject[] lines = statement(a);
                JsonArray list = new JsonArray();
                for (int i = lines.length - 1; i >= 0 && i >= lines.length - 5; i--) {
                    list.add(lines[i]);
                }
                out.add("miniStat", list);
                return "Last " + list.size() + " transactions of account " + a.accountNo;
            }
            case "detailStatement": {
                a = own(session(r), s(r, "accountNo"));
                String from = s(r, "fromDate"), to = s(r, "toDate");
                if (from == null || to == null || !from.matches("\\d{8}") || !to.matches("\\d{8}")) {
                    throw new Refused("400", "Dates must be given as yyyymmdd");
                }
                JsonObject[] lines = statement(a);
                JsonArray list = new JsonArray();
                for (int i = 0; i < lines.length; i++) {
                    String d = a.transactions.get(i).date;
                    if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0) {
                        list.add(lines[i]);
                    }
                }
                if (list.size() == 0) {
                    throw new Refused("404", "No transactions between " + display(from) + " and " + display(to));
                }
                out.add("miniStat", list);
                return "Transactions between " + display(from) + " and " + display(to) + ": " + list.size();
            }
            case "masterList": {
                session(r);
                List<Entry> list = seed.masterLists.get(s(r, "code"));
                if (list == null) {
                    throw new Refused("404", "No master list " + s(r, "code"));
                }
                out.add("accountList", gson.toJsonTree(list));
                return "Entries: " + list.size();
            }
            case "configuration": {
                session(r);
                String value = seed.config.get(s(r, "searchValue"));
                if (value == null) {
                    throw new Refused("404", "No configuration value " + s(r, "searchValue"));
                }
                out.addProperty("tokenNo", value);
                return s(r, "searchValue");
            }
            case "chequeBookRequest": {
                a = own(session(r), s(r, "accountNo"));
                String books = s(r, "noOfBook"), leaves = s(r, "noOfLeaves");
                if (!listed("201", books)) {
                    throw new Refused("400", "Choose the number of cheque books");
                }
                if (!listed("101", leaves) || !leaves.contains(a.nature)) {
                    throw new Refused("400", "Choose the number of leaves for a " + a.nature + " account");
                }
                String no = record("CB");
                return "Cheque book request " + no + " registered: " + books + " of " + leaves
                        + " for account " + a.accountNo;
            }
            case "stopPayment": {
                a = own(session(r), s(r, "accountNo"));
                String reason = s(r, "reason"), start = s(r, "startChequeNo"), end = s(r, "endChequeNo");
                if (!listed("008", reason)) {
                    throw new Refused("400", "Choose a stop reason");
                }
                if (start == null || start.isEmpty()) {
                    throw new Refused("400", "Enter the cheque number");
                }
                boolean single = "Single".equalsIgnoreCase(s(r, "chequeSeries"));
                String no = record("SP");
                return "Stop payment request " + no + " registered for cheque " + (single ? start : start + " to " + end)
                        + " of account " + a.accountNo + " (" + reason + ")";
            }
            case "fetchInterBankBeneficiary":
                c = customerSession(r);
                out.add("list", gson.toJsonTree(c.beneficiaries));
                return "Beneficiaries: " + c.beneficiaries.size();
            case "addInterBankBeneficiary": {
                c = customerSession(r);
                String fn = s(r, "function");
                Beneficiary b = beneficiary(c, s(r, "creditAccountNo"), s(r, "beneficaryIfsc"));
                if ("1".equals(fn) && b != null) {
                    throw new Refused("409", "Beneficiary with account " + b.accountNo + " already exists");
                }
                if (("2".equals(fn) || "3".equals(fn)) && b == null) {
                    throw new Refused("404", "No beneficiary with account " + s(r, "creditAccountNo"));
                }
                if ("3".equals(fn)) {
                    c.beneficiaries.remove(b);
                    return "Beneficiary " + b.name + " removed";
                }
                if (!"1".equals(fn) && !"2".equals(fn)) {
                    throw new Refused("400", "Unknown function " + fn);
                }
                sendOtp(dev, "BOO", c, r);
                return "OTP sent to your registered mobile number " + masked(c) + " to approve beneficiary "
                        + s(r, "beneficaryName");
            }
            case "approveInterBankBeneficiary": {
                c = session(r);
                o = otps.get(dev);
                if (o == null || !"BOO".equals(o.purpose)
                        || !Objects.equals(s(o.data, "creditAccountNo"), s(r, "creditAccountNo"))
                        || !Objects.equals(s(o.data, "beneficaryIfsc"), s(r, "beneficaryIfsc"))) {
                    throw new Refused("400", "Invalid OTP");
                }
                takeOtp(dev, "BOO", c, s(r, "otpNo"));
                JsonObject d = o.data;
                Beneficiary b = beneficiary(c, s(d, "creditAccountNo"), s(d, "beneficaryIfsc"));
                if (b == null) {
                    b = new Beneficiary();
                    c.beneficiaries.add(b);
                }
                b.accountNo = s(d, "creditAccountNo");
                b.ifsc = s(d, "beneficaryIfsc");
                b.name = s(d, "beneficaryName");
                b.phone = s(d, "beneficaryMobileNo");
                b.email = s(d, "beneficaryEmailId");
                b.limit = s(d, "amountLimit");
                b.address1 = s(d, "beneAddressLine1");
                b.address2 = s(d, "beneAddressLine2");
                b.address3 = s(d, "beneAddressLine3");
                return "Beneficiary " + b.name + ("2".equals(s(d, "function")) ? " updated" : " added");
            }
            case "logImpsRequest": {
                c = session(r);
                a = own(c, s(r, "debitAccountNo"));
                BigDecimal amount = amount(s(r, "amount"));
                if (a.balance.compareTo(amount) < 0) {
                    throw new Refused("400", "Insufficient balance in account " + a.accountNo);
                }
                Imps t = new Imps();
                t.id = String.valueOf(++impsSeq);
                t.customer = c;
                t.account = a;
                t.amount = amount;
                t.name = s(r, "beneficaryName");
                t.device = dev;
                imps.put(t.id, t);
                return "IMPS request logged, reference number " + t.id;
            }
            case "validateImpsOTP": {
                c = session(r);
                Imps t = imps.get(s(r, "id"));
                if (t == null || t.customer != c || t.done) {
                    throw new Refused("400", "Unknown transfer " + s(r, "id"));
                }
                o = otps.get(dev);
                if (o == null || !"IMT".equals(o.purpose) || !t.id.equals(s(o.data, "id"))) {
                    throw new Refused("400", "Invalid OTP");
                }
                takeOtp(dev, "IMT", c, s(r, "otpNo"));
                if (t.account.balance.compareTo(t.amount) < 0) {
                    throw new Refused("400", "Insufficient balance in account " + t.account.accountNo);
                }
                t.done = true;
                t.account.balance = t.account.balance.subtract(t.amount);
                Txn x = new Txn();
                x.date = daysAgo(0);
                x.particular = "IMPS/" + t.id + "/" + t.name;
                x.withdraw = t.amount;
                t.account.transactions.add(x);
                return "Transfer of Rs " + money(t.amount) + " to " + t.name + " successful, reference number " + t.id;
            }
            case "positivePayInput": {
                c = session(r);
                a = own(c, s(r, "accountNo"));
                if (s(r, "chequeNo") == null || s(r, "chequeNo").isEmpty()) {
                    throw new Refused("400", "Enter the cheque number");
                }
                Instrument p = new Instrument();
                p.amount = amount(s(r, "amount"));
                p.id = ++requestSeq;
                p.owner = c;
                p.accountNo = a.accountNo;
                p.chequeNo = s(r, "chequeNo");
                p.status = "E";
                instruments.add(p);
                return "Positive pay request " + p.id + " recorded for cheque " + p.chequeNo;
            }
            case "positivePayStatus": {
                c = session(r);
                JsonArray list = new JsonArray();
                for (Instrument p : instruments) {
                    if (p.owner == c) {
                        JsonObject o1 = new JsonObject();
                        o1.addProperty("id", p.id);
                        o1.addProperty("accountNo", p.accountNo);
                        o1.addProperty("chequeNo", p.chequeNo);
                        o1.addProperty("amount", p.amount.intValue());
                        o1.addProperty("status", p.status);
                        list.add(o1);
                    }
                }
                out.add("ppsInstrumentDetail", list);
                return "Instruments: " + list.size();
            }
            case "cancelPostivePay": {
                c = session(r);
                for (Instrument p : instruments) {
                    if (p.owner == c && String.valueOf(p.id).equals(s(r, "requestNo"))) {
                        if ("C".equals(p.status)) {
                            throw new Refused("409", "Positive pay request " + p.id + " is already cancelled");
                        }
                        p.status = "C";
                        return "Positive pay request " + p.id + " cancelled";
                    }
                }
                throw new Refused("404", "No positive pay request " + s(r, "requestNo"));
            }
            default:
                throw new IllegalStateException(path);
        }
    }

    // ---- helpers

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static JsonObject data(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static boolean same(String a, String b) {
        return a != null && a.equals(b);
    }

    private Customer byUser(String userName) {
        for (Customer c : seed.customers) {
            if (c.userName != null && c.userName.equals(userName)) {
                return c;
            }
        }
        return null;
    }

    private Customer byId(String customerId) {
        for (Customer c : seed.customers) {
            if (c.customerId.equals(customerId)) {
                return c;
            }
        }
        return null;
    }

    private static Account account(Customer c, String accountNo) {
        for (Account a : c.accounts) {
            if (a.accountNo.equals(accountNo)) {
                return a;
            }
        }
        return null;
    }

    /** The user named in the request, who must know the request's device. */
    private Customer session(JsonObject r) {
        Customer c = byUser(s(r, "userName"));
        if (c == null) {
            throw new Refused("401", "Unknown user");
        }
        if (!c.devices.contains(s(r, "deviceId"))) {
            throw new Refused("401", "Device not registered for this user");
        }
        return c;
    }

    /** session() whose customerId must be the user's. */
    private Customer customerSession(JsonObject r) {
        Customer c = session(r);
        if (!c.customerId.equals(s(r, "customerId"))) {
            throw new Refused("403", "Customer id does not match the user");
        }
        return c;
    }

    private static Account own(Customer c, String accountNo) {
        Account a = account(c, accountNo);
        if (a == null) {
            throw new Refused("403", "Account " + accountNo + " does not belong to this user");
        }
        return a;
    }

    private Customer unregistered(String customerId, String accountNo) {
        Customer c = byId(customerId);
        if (c == null || account(c, accountNo) == null) {
            throw new Refused("404", "Invalid customer id or account number");
        }
        if (c.userName != null) {
            throw new Refused("409", "Customer " + customerId + " is already registered for internet banking");
        }
        return c;
    }

    private static Beneficiary beneficiary(Customer c, String accountNo, String ifsc) {
        for (Beneficiary b : c.beneficiaries) {
            if (b.accountNo.equals(accountNo) && b.ifsc.equalsIgnoreCase(String.valueOf(ifsc))) {
                return b;
            }
        }
        return null;
    }

    private boolean listed(String code, String description) {
        for (Entry e : seed.masterLists.get(code)) {
            if (e.description.equals(description)) {
                return true;
            }
        }
        return false;
    }

    private String record(String prefix) {
        return prefix + (++requestSeq);
    }

    private static String pin(String pin) {
        if (pin == null || !pin.matches("\\d{4}")) {
            throw new Refused("400", "The mobile PIN must be 4 digits");
        }
        return pin;
    }

    private static BigDecimal amount(String text) {
        try {
            BigDecimal b = new BigDecimal(text.trim());
            if (b.signum() > 0) {
                return b;
            }
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new Refused("400", "Enter a valid amount");
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String masked(Customer c) {
        return "XXXXXX" + c.mobile.substring(c.mobile.length() - 4);
    }

    private static String display(String yyyymmdd) {
        return yyyymmdd.substring(6) + "/" + yyyymmdd.substring(4, 6) + "/" + yyyymmdd.substring(0, 4);
    }

    /** One line per transaction, oldest first, each with the balance after it. */
    private static JsonObject[] statement(Account a) {
        int n = a.transactions.size();
        JsonObject[] lines = new JsonObject[n];
        BigDecimal balance = a.balance;
        for (int i = n - 1; i >= 0; i--) {
            Txn t = a.transactions.get(i);
            BigDecimal in = t.deposit == null ? BigDecimal.ZERO : t.deposit;
            BigDecimal out = t.withdraw == null ? BigDecimal.ZERO : t.withdraw;
            JsonObject o = data("date", display(t.date));
            o.addProperty("particular", t.particular);
            o.addProperty("withdraw", out.signum() == 0 ? "0" : money(out));
            o.addProperty("deposit", in.signum() == 0 ? "0" : money(in));
            o.addProperty("balance", money(balance));
            lines[i] = o;
            balance = balance.subtract(in).add(out);
        }
        return lines;
    }

    private static final Map<String, String> PURPOSES = new HashMap<>();

    static {
        PURPOSES.put("IBR", "internet banking registration");
        PURPOSES.put("DMM", "validating your device");
        PURPOSES.put("FP", "resetting your password");
        PURPOSES.put("FM", "changing your mobile PIN");
        PURPOSES.put("BOO", "approving a beneficiary");
        PURPOSES.put("IMT", "your IMPS transfer");
    }

    /**
     * Texts an OTP for this device. A resend for the same purpose and data repeats the pending
     * digits; anything else replaces the device's pending OTP. The one for changing the mPIN has
     * 6 digits, the others 4.
     */
    private void sendOtp(String device, String purpose, Customer c, JsonObject data) {
        if (device == null || device.isEmpty()) {
            throw new Refused("400", "Device id missing");
        }
        Otp o = otps.get(device);
        if (o == null || !o.purpose.equals(purpose) || !o.customerId.equals(c.customerId)
                || !Objects.equals(o.data, data)) {
            o = new Otp();
            o.purpose = purpose;
            o.customerId = c.customerId;
            o.data = data;
            int length = purpose.equals("FM") ? 6 : 4;
            o.digits = String.format("%0" + length + "d", random.nextInt(length == 6 ? 1000000 : 10000));
            otps.put(device, o);
        }
        lastOtp = o.digits;
        sms(c, o.digits + " is your OTP for " + PURPOSES.get(purpose) + ". Do not share it with anyone. - "
                + seed.bankName);
    }

    /** Checks and uses up the device's pending OTP. */
    private void takeOtp(String device, String purpose, Customer c, String digits) {
        Otp o = otps.get(device);
        if (o == null || !o.purpose.equals(purpose) || !o.customerId.equals(c.customerId)
                || !o.digits.equals(digits)) {
            throw new Refused("400", "Invalid OTP");
        }
        otps.remove(device);
    }

    /**
     * The text is only kept in outbox and printed with the number, so unlike a bank's SMS gateway
     * nothing reaches the customer's phone.
     */
    private void sms(Customer c, String text) {
        outbox.add(text);
        System.out.println("SMS to " + c.mobile + ": " + text);
    }
}
