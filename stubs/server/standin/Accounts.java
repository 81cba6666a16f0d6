/*
 * Stand-in server: the app's user accounts (register, reset password, login, user info, avatar, nickname, password).
 * Accounts seeded from data/users.txt ("phone password nickname"); new ones live in memory.
 */
package standin;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Accounts {

    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    static class Account {
        String phone;
        String password;
        String nickname;
        String appId;
        byte[] icon;
    }

    final StandInServer server;
    final Map<String, Account> byPhone = new ConcurrentHashMap<String, Account>();
    final Map<String, Account> byToken = new ConcurrentHashMap<String, Account>();

    Accounts(StandInServer server) throws java.io.IOException {
        this.server = server;
        for (String line : server.dataLines("users.txt")) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3) {
                create(fields[0], fields[1]).nickname = fields[2];
            }
        }
        server.endpoints.put("/user/registerchk.go", this::registerCheck);
        server.endpoints.put("/user/register.go", this::register);
        server.endpoints.put("/user/resetPwdNotLogin.go", this::resetPassword);
        server.endpoints.put("/user/login.go", this::login);
        server.endpoints.put("/user/queryUserAccount.go", this::userInfo);
        server.endpoints.put("/user/uploadIcon.go", this::uploadIcon);
        server.endpoints.put("/user/icon.go", this::icon);
        server.endpoints.put("/user/chgNickName.go", this::changeNickname);
        server.endpoints.put("/user/modifyUserInfo.go", this::changePassword);
    }

    /** 账号的头像（测试核对上传用） */
    public byte[] iconOf(String phone) {
        return byPhone.get(phone).icon;
    }

    private Account create(String phone, String password) {
        Account account = new Account();
        account.phone = phone;
        account.password = password;
        account.nickname = "用户" + phone.substring(phone.length() - 4);
        account.appId = UUID.randomUUID().toString().replace("-", "");
        byPhone.put(phone, account);
        return account;
    }

    private StandInServer.Reply loggedIn(Account account, String desc) {
        String token = UUID.randomUUID().toString();
        byToken.put(token, account);
        return StandInServer.Reply.resp("1", desc, "", "accessToken", token, "appId", account.appId);
    }

    /** 公共参数里的 accessToken 与 appId 对应的账号 */
    Account current(StandInServer.Request request) {
        Account account = byToken.get(request.get("accessToken"));
        return account != null && account.appId.equals(request.get("appId")) ? account : null;
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static boolean signed(StandInServer.Request request, String phone) throws Exception {
        return request.get("key").equals(StandInServer.md5(phone + request.get("timeStamp") + SIGN_SALT));
    }

    StandInServer.Reply registerCheck(StandInServer.Request request) throws Exception {
        String phone = request.get("uid");
        if (!validPhone(phone)) {
            return StandInServer.Reply.fail("手机号码格式不正确");
        }
        if (!signed(request, phone)) {
            return StandInServer.Reply.fail("签名校验失败");
        }
        if (byPhone.containsKey(phone)) {
            return StandInServer.Reply.fail("该手机号已注册");
        }
        server.sendSms("register", phone);
        return StandInServer.Reply.resp("1", "验证码已发送", "");
    }

    StandInServer.Reply register(StandInServer.Request request) {
        String phone = request.get("uid");
        if (byPhone.containsKey(phone)) {
            return StandInServer.Reply.fail("该手机号已注册");
        }
        if (!server.checkSms("register", phone, request.get("yzm"))) {
            return StandInServer.Reply.fail("验证码错误");
        }
        if (request.get("pwd").length() < 6) {
            return StandInServer.Reply.fail("密码长度至少为6位");
        }
        return loggedIn(create(phone, request.get("pwd")), "注册成功");
    }

    StandInServer.Reply resetPassword(StandInServer.Request request) throws Exception {
        String phone = request.get("mobileNo");
        Account account = byPhone.get(phone);
        if (account == null) {
            return StandInServer.Reply.fail("该手机号未注册");
        }
        if ("sendYzm".equals(request.get("actionName"))) {
            if (!signed(request, phone)) {
                return StandInServer.Reply.fail("签名校验失败");
            }
            server.sendSms("reset", phone);
            return StandInServer.Reply.resp("1", "验证码已发送", "");
        }
        if ("reSetPwd".equals(request.get("actionName"))) {
            if (!server.checkSms("reset", phone, request.get("yzm"))) {
                return StandInServer.Reply.fail("验证码错误");
            }
            account.password = request.get("newPwd");
            return StandInServer.Reply.resp("1", "密码已重置", "");
        }
        return StandInServer.Reply.fail("未知操作");
    }

    StandInServer.Reply login(StandInServer.Request request) {
        Account account = byPhone.get(request.get("uid"));
        if (account == null || !account.password.equals(request.get("pwd"))) {
            return StandInServer.Reply.fail("用户名或密码错误");
        }
        return loggedIn(account, "登录成功");
    }

    StandInServer.Reply userInfo(StandInServer.Request request) {
        Account account = current(request);
        if (account == null) {
            return StandInServer.Reply.fail("请先登录");
        }
        String icon = account.icon == null ? "" : "https://app.example/user/icon.go?appId=" + account.appId;
        return StandInServer.Reply.resp("1", "查询成功", StandInServer.Reply.element("info", "cusername", account.phone,
                "cnickid", account.nickname, "cphone", account.phone, "ctinyurl", icon));
    }

    StandInServer.Reply uploadIcon(StandInServer.Request request) {
        Account account = current(request);
        if (account == null) {
            return StandInServer.Reply.fail("请先登录");
        }
        byte[] icon = request.files.get("upfile");
        if (icon == null || icon.length == 0) {
            return StandInServer.Reply.fail("没有收到图片");
        }
        account.icon = icon;
        return StandInServer.Reply.resp("1", "上传成功", "");
    }

    StandInServer.Reply icon(StandInServer.Request request) {
        for (Account account : byPhone.values()) {
            if (account.appId.equals(request.get("appId")) && account.icon != null) {
                return StandInServer.Reply.of("image/jpeg", account.icon);
            }
        }
        return StandInServer.Reply.status(404, "no icon");
    }

    StandInServer.Reply changeNickname(StandInServer.Request request) {
        Account account = current(request);
        if (account == null) {
            return StandInServer.Reply.fail("请先登录");
        }
        String nickname = request.get("nickname").trim();
        if (nickname.isEmpty() || nickname.length() > 12) {
            return StandInServer.Reply.fail("昵称为1到12个字");
        }
        account.nickname = nickname;
        return StandInServer.Reply.resp("1", "修改成功", "");
    }

    StandInServer.Reply changePassword(StandInServer.Request request) {
        Account account = current(request);
        if (account == null) {
            return StandInServer.Reply.fail("请先登录");
        }
        if (!account.password.equals(request.get("oldPwd"))) {
            return StandInServer.Reply.fail("原密码错误");
        }
        if (request.get("newPwd").length() < 6) {
            return StandInServer.Reply.fail("密码长度至少为6位");
        }
        account.password = request.get("newPwd");
        byToken.values().removeIf(a -> a == account);
        return StandInServer.Reply.resp("1", "修改成功", "");
    }
}
