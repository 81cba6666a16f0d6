/*
 * Stand-in server: the credit-reference centre behind /credit/zx*.go, which can't be had.
 * Credit accounts are seeded from data/credit_accounts.txt (registered ones live in memory); each app user (appId)
 * has its own captchas and credit session. Questions come from data/credit_questions.txt, reports from
 * data/credit_report.xml. Codes the centre would send by SMS are written to standard output.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class CreditCenter {

    static class CreditAccount {
        String loginName, password, realName, idNumber, phone;
        /** 找回密码时收短信验证码的手机号 */
        String resetPhone;
        boolean hasReport, applying;
        String newPassword;
        Date reportDate;
    }

    final StandInServer server;
    final Map<String, CreditAccount> accounts = new ConcurrentHashMap<String, CreditAccount>();
    /** appId:类型 -> 图片验证码（0 登录，1 注册，2 找回密码） */
    public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
    /** appId -> 已登录的征信账号 / 正在找回密码的账号 / 注册第一步核实的身份 */
    final Map<String, CreditAccount> sessions = new ConcurrentHashMap<String, CreditAccount>();
    final Map<String, CreditAccount> resets = new ConcurrentHashMap<String, CreditAccount>();
    final Map<String, String[]> identities = new ConcurrentHashMap<String, String[]>();
    final Map<String, Set<String>> bound = new ConcurrentHashMap<String, Set<String>>();

    CreditCenter(StandInServer server) throws java.io.IOException {
        this.server = server;
        for (String line : server.dataLines("credit_accounts.txt")) {
            String[] f = line.trim().split("\\s+");
            if (f.length == 6 && !line.startsWith("#")) {
                CreditAccount account = add(f[0], f[1], f[2], f[3], f[4]);
                account.hasReport = "1".equals(f[5]);
                account.reportDate = new Date(System.currentTimeMillis() - 86400000L * 30);
            }
        }
        Map<String, StandInServer.Endpoint> e = server.endpoints;
        e.put("/credit/zxVerifyCode.go", this::captcha);
        e.put("/credit/zxLogin.go", this::login);
        e.put("/credit/zxGetQuestions.go", this::questions);
        e.put("/credit/zxApplyReport.go", this::applyReport);
        e.put("/credit/zxViewReport.go", this::viewReport);
        e.put("/credit/queryUserCreditreFerence.go", this::reports);
        e.put("/credit/zxCheckIdentity.go", this::checkIdentity);
        e.put("/credit/zxCheckRegLoginnameHasUsed.go", this::checkLoginName);
        e.put("/credit/zxGetAcvitaveCode.go", this::registerSms);
        e.put("/credit/zxRegistered.go", this::register);
        e.put("/credit/zxGoToResetPwd.go", this::goToReset);
        e.put("/credit/zxGetResetAcvitaveCode.go", this::resetSms);
        e.put("/credit/zxGetResetQuestions.go", this::resetQuestions);
        e.put("/credit/zxApplyResetPwd.go", this::applyReset);
    }

    private CreditAccount add(String loginName, String password, String realName, String idNumber, String phone) {
        CreditAccount account = new CreditAccount();
        account.loginName = loginName;
        account.password = password;
        account.realName = realName;
        account.idNumber = idNumber;
        account.phone = phone;
        accounts.put(loginName, account);
        return account;
    }

    /** CredentialEncoder 的逆运算 */
    static String decode(String text) {
        try {
            byte[] bytes = Base64.getDecoder().decode(text);
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] ^= 0x5A;
            }
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private boolean captchaOk(StandInServer.Request request, String type) {
        String expected = captchas.remove(request.get("appId") + ":" + type);
        return expected != null && expected.equals(request.get("code"));
    }

    StandInServer.Reply captcha(StandInServer.Request request) throws Exception {
        String code = String.format("%04d", server.random.nextInt(10000));
        captchas.put(request.get("appId") + ":" + request.get("type"), code);
        return StandInServer.Reply.of("image/png", CaptchaImage.png(code));
    }

    StandInServer.Reply login(StandInServer.Request request) {
        if (!captchaOk(request, "0")) {
            return StandInServer.Reply.fail("验证码错误");
        }
        CreditAccount account = accounts.get(decode(request.get("loginname")));
        if (account == null || !account.password.equals(decode(request.get("password")))) {
            return StandInServer.Reply.fail("登录名或密码错误，");
        }
        sessions.put(request.get("appId"), account);
        bound.computeIfAbsent(request.get("appId"), k -> ConcurrentHashMap.newKeySet()).add(account.loginName);
        return StandInServer.Reply.resp(account.hasReport ? "2" : "1", "登录成功", "");
    }

    private String questionsXml() throws java.io.IOException {
        StringBuilder xml = new StringBuilder();
        int number = 0;
        for (String line : server.dataLines("credit_questions.txt")) {
            if (line.startsWith("#") || line.trim().isEmpty()) {
                continue;
            }
            String[] parts = line.split("\\|");
            xml.append("<question").append(StandInServer.Reply.attr("value", parts[0]))
                    .append(StandInServer.Reply.attr("quesnum", String.valueOf(++number))).append(">");
            String[] options = parts[1].split(";");
            for (int i = 0; i < options.length; i++) {
                xml.append(StandInServer.Reply.element("options", "value", options[i], "num", String.valueOf(i + 1)));
            }
            xml.append("</question>");
        }
        return xml.toString();
    }

    /** 答案形如 1o2o2o5o2，与题库的正确选项比对 */
    private boolean answersOk(StandInServer.Request request) throws java.io.IOException {
        StringBuilder expected = new StringBuilder();
        for (String line : server.dataLines("credit_questions.txt")) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                expected.append(expected.length() == 0 ? "" : "o").append(line.substring(line.lastIndexOf('|') + 1).trim());
            }
        }
        return expected.toString().equals(request.get("options"));
    }

    StandInServer.Reply questions(StandInServer.Request request) throws Exception {
        CreditAccount account = sessions.get(request.get("appId"));
        if (account == null) {
            return StandInServer.Reply.fail("请先登录征信中心");
        }
        if ((account.hasReport || account.applying) && !"0".equals(request.get("iskeep"))) {
            return StandInServer.Reply.resp("2", "您的个人信用信息产品已存在", "");
        }
        return StandInServer.Reply.resp("1", "获取问题成功", questionsXml());
    }

    StandInServer.Reply applyReport(StandInServer.Request request) throws Exception {
        CreditAccount account = sessions.get(request.get("appId"));
        if (account == null) {
            return StandInServer.Reply.fail("请先登录征信中心");
        }
        if (!answersOk(request)) {
            return StandInServer.Reply.fail("身份验证未通过，您可以重新申请");
        }
        account.applying = true;
        server.sendSms("zxreport", account.phone);
        return StandInServer.Reply.resp("1", "您的查询申请已提交，身份验证码将以短信发送至您的手机", "");
    }

    StandInServer.Reply viewReport(StandInServer.Request request) {
        CreditAccount account = sessions.get(request.get("appId"));
        if (account == null || !server.checkSms("zxreport", account.phone, request.get("code"))) {
            return StandInServer.Reply.fail("身份验证码错误");
        }
        account.applying = false;
        account.hasReport = true;
        account.reportDate = new Date();
        return StandInServer.Reply.resp("1", "验证成功", "");
    }

    StandInServer.Reply reports(StandInServer.Request request) throws Exception {
        String template = String.join("\n", server.dataLines("credit_report.xml"));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder rows = new StringBuilder();
        for (String loginName : bound.getOrDefault(request.get("appId"), Set.of())) {
            CreditAccount account = accounts.get(loginName);
            if (account.hasReport) {
                rows.append(template.replace("{loginname}", account.loginName).replace("{realname}", account.realName)
                        .replace("{idcard}", account.idNumber).replace("{date}", format.format(account.reportDate))
                        .replace("{reportno}", "2016" + Math.abs(account.loginName.hashCode() % 100000000)));
            }
        }
        return StandInServer.Reply.resp("1", "查询成功", rows.toString());
    }

    StandInServer.Reply checkIdentity(StandInServer.Request request) {
        if (!captchaOk(request, "1")) {
            return StandInServer.Reply.fail("验证码错误");
        }
        if (request.get("name").isEmpty() || !request.get("certno").matches("\\d{17}[\\dXx]")) {
            return StandInServer.Reply.fail("证件号码格式不正确");
        }
        for (CreditAccount account : accounts.values()) {
            if (account.idNumber.equalsIgnoreCase(request.get("certno"))) {
                return StandInServer.Reply.fail("该证件号码已注册");
            }
        }
        identities.put(request.get("appId"), new String[]{request.get("name"), request.get("certno")});
        return StandInServer.Reply.resp("1", "身份核实通过", "");
    }

    StandInServer.Reply checkLoginName(StandInServer.Request request) {
        if (!request.get("loginname").matches("[A-Za-z0-9_]{6,16}")) {
            return StandInServer.Reply.fail("登录名为6-16位字母、数字或下划线");
        }
        if (accounts.containsKey(request.get("loginname"))) {
            return StandInServer.Reply.fail("该登录名已被使用");
        }
        return StandInServer.Reply.resp("1", "登录名可用", "");
    }

    StandInServer.Reply registerSms(StandInServer.Request request) {
        if (!request.get("mobileTel").matches("1\\d{10}")) {
            return StandInServer.Reply.fail("手机号码格式不正确");
        }
        server.sendSms("zxreg", request.get("mobileTel"));
        return StandInServer.Reply.resp("1", "验证码已发送", "");
    }

    StandInServer.Reply register(StandInServer.Request request) {
        String[] identity = identities.get(request.get("appId"));
        String password = decode(request.get("password"));
        if (identity == null) {
            return StandInServer.Reply.fail("请先核实身份信息");
        }
        if (accounts.containsKey(request.get("loginname"))) {
            return StandInServer.Reply.fail("该登录名已被使用");
        }
        if (password.length() < 6 || !password.equals(decode(request.get("confirmpassword")))) {
            return StandInServer.Reply.fail("两次输入的密码不一致");
        }
        if (!server.checkSms("zxreg", request.get("mobileTel"), request.get("code"))) {
            return StandInServer.Reply.fail("短信验证码错误");
        }
        add(request.get("loginname"), password, identity[0], identity[1], request.get("mobileTel"));
        identities.remove(request.get("appId"));
        return StandInServer.Reply.resp("1", "注册成功", "");
    }

    StandInServer.Reply goToReset(StandInServer.Request request) {
        if (!captchaOk(request, "2")) {
            return StandInServer.Reply.fail("验证码错误");
        }
        CreditAccount account = accounts.get(request.get("loginname"));
        if (account == null || !account.realName.equals(request.get("name"))
                || !account.idNumber.equalsIgnoreCase(request.get("certno"))) {
            return StandInServer.Reply.fail("登录名与身份信息不符");
        }
        resets.put(request.get("appId"), account);
        return StandInServer.Reply.resp("1", "身份信息核实通过", StandInServer.Reply.element("phone", "value", account.phone));
    }

    StandInServer.Reply resetSms(StandInServer.Request request) {
        CreditAccount account = resets.get(request.get("appId"));
        if (account == null) {
            return StandInServer.Reply.fail("请先核实身份信息");
        }
        if (!request.get("mobileTel").matches("1\\d{10}")) {
            return StandInServer.Reply.fail("手机号码格式不正确");
        }
        account.resetPhone = request.get("mobileTel");
        server.sendSms("zxreset", account.resetPhone);
        return StandInServer.Reply.resp("1", "验证码已发送", "");
    }

    StandInServer.Reply resetQuestions(StandInServer.Request request) throws Exception {
        CreditAccount account = resets.get(request.get("appId"));
        String password = decode(request.get("password"));
        if (account == null) {
            return StandInServer.Reply.fail("请先核实身份信息");
        }
        if (!server.checkSms("zxreset", account.resetPhone, request.get("code"))) {
            return StandInServer.Reply.fail("短信验证码错误");
        }
        if (password.length() < 6 || !password.equals(decode(request.get("confirmpassword")))) {
            return StandInServer.Reply.fail("两次输入的密码不一致");
        }
        account.newPassword = password;
        return StandInServer.Reply.resp("1", "获取问题成功", questionsXml());
    }

    StandInServer.Reply applyReset(StandInServer.Request request) throws Exception {
        CreditAccount account = resets.get(request.get("appId"));
        if (account == null || account.newPassword == null) {
            return StandInServer.Reply.fail("请先设置新密码");
        }
        if (!answersOk(request)) {
            return StandInServer.Reply.fail("身份验证未通过，您可以重新申请");
        }
        account.password = account.newPassword;
        account.newPassword = null;
        resets.remove(request.get("appId"));
        System.out.println("[短信] " + account.phone + " 您的征信中心账号" + account.loginName + "重置密码成功");
        return StandInServer.Reply.resp("1", "重置密码申请已提交，结果将以短信通知您", "");
    }

    /** 账号当前密码（测试核对用） */
    public String passwordOf(String loginName) {
        CreditAccount account = accounts.get(loginName);
        return account == null ? null : account.password;
    }
}
