// Replacement for the app's own backend (which can't be had): the in-memory state, seeded from seed.json, and every endpoint's answer computed from it.
package com.zalridex.hzfc.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import javax.imageio.ImageIO;

final class Backend {

    /** A failure answered as {"operFlag":"1001","errorCode":code}. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super("errorCode " + code, null, false, false);
            this.code = code;
        }
    }

    /** A non-JSON answer (file, page, redirect). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    /** One request: form/query params, the identity headers the app adds, uploaded files. */
    static final class Req {
        final String host;
        final Map<String, String> p;
        final Map<String, byte[]> files;
        final Integer me;
        final String compId, channelId;

        Req(String host, Map<String, String> p, Map<String, byte[]> files, String userId, String compId, String channelId) {
            this.host = host;
            this.p = p;
            this.files = files;
            Integer id = null;
            try {
                id = userId == null || userId.isEmpty() ? null : Integer.valueOf(userId.trim());
            } catch (NumberFormatException ignored) {
            }
            this.me = id;
            this.compId = compId;
            this.channelId = channelId;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String need(String k) {
            String v = get(k);
            if (v == null) throw new Fail(98);
            return v;
        }

        int num(String k, int dflt) {
            String v = get(k);
            try {
                return v == null ? dflt : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail(98);
            }
        }
    }

    private static final long DAY = 86_400_000L, CODE_TTL = 10 * 60_000L;
    private static final String[] BASE_KEYS = {"intent", "intentMode", "intentArea", "intentFloor", "bestAttent", "ysfy", "gfyt",
            "xjzqy", "gzqy", "gzhy", "nld", "hyzk", "jtjg", "rztj", "birthDay", "idCard", "note"};
    private static final List<String> MARK_KEYS = Arrays.asList("bestAttent", "intentMode", "intentFloor", "intentArea");

    private final JSONObject seed;
    private final List<JSONObject> users, companies, projects, activities, comments, cities;
    private final List<JSONObject> clients = new ArrayList<>(), states = new ArrayList<>(), impressions = new ArrayList<>(),
            talks = new ArrayList<>(), intentions = new ArrayList<>(), shares = new ArrayList<>(), messages = new ArrayList<>(),
            footprints = new ArrayList<>(), feedbacks = new ArrayList<>();
    private final Map<String, JSONObject> codes = new HashMap<>();
    private final Map<String, String> shortLinks = new HashMap<>();
    private final Map<String, byte[]> blobs = new HashMap<>();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] png;
    private int nextUser, seq = 1000;

    Backend(String seedText) {
        seed = JSON.parseObject(seedText);
        users = list(seed, "users");
        companies = list(seed, "companies");
        projects = list(seed, "projects");
        activities = list(seed, "activities");
        cities = list(seed, "cities");
        comments = list(seed, "comments");
        nextUser = users.stream().mapToInt(u -> u.getIntValue("userId")).max().orElse(10000) + 1;
        for (JSONObject c : comments) c.put("id", id());
        for (JSONObject c : comments) c.put("scoreTotal", avg(c));
        png = placeholderPng();
        routes();
    }

    String codeFor(String phone) {
        JSONObject c = codes.get(phone);
        return c == null ? null : c.getString("code");
    }

    /** Answers one request: a JSONObject, a String (plain text) or a Raw. */
    Object call(String path, Req r) {
        Function<Req, Object> f = routes.get(path);
        try {
            if (f != null) return f.apply(r);
            return resource(path, r);
        } catch (Fail e) {
            return obj("operFlag", "1001", "errorCode", e.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return obj("operFlag", "1001", "errorCode", 99);
        }
    }

    private void routes() {
        // session, registration, account
        routes.put("user/commonLogin.action", this::commonLogin);
        routes.put("user/openLogin.action", this::openLogin);
        routes.put("user/openBoundComp.action", this::openBoundComp);
        routes.put("user/getAllCompInfo.action", this::getAllCompInfo);
        routes.put("user/setUserLoginState.action", this::setUserLoginState);
        routes.put("user/appLogout.action", this::appLogout);
        routes.put("user/sendMobileCode.action", r -> sendCode(r, "reg"));
        routes.put("user/verifyMobileCode.action", this::verifyMobileCode);
        routes.put("user/completeRegist.action", this::completeRegist);
        routes.put("user/sendMobileCodeDir.action", r -> sendCode(r, "reset"));
        routes.put("user/verifySure.action", this::verifySure);
        routes.put("user/updatePasswd.action", this::updatePasswd);
        routes.put("user/uploadUserHead.action", this::uploadUserHead);
        routes.put("user/editInfomation.action", this::editInfomation);
        routes.put("user/closeOrNotJp.action", this::closeOrNotJp);
        routes.put("user/getHxUserStateByJPush.action", this::getHxUserState);
        routes.put("user/zyOnlineNotify.action", this::zyOnlineNotify);
        routes.put("user/saveZyTalkInfo.action", this::saveZyTalkInfo);
        routes.put("user/getUnreadMessage.action", this::getUnreadMessage);
        routes.put("user/receiveMessageOkey.action", this::receiveMessageOkey);
        routes.put("common/heartConnect.action", this::heartConnect);
        routes.put("user/queryZyFootprint.action", this::queryZyFootprint);
        routes.put("common/feedback.action", this::feedback);
        // system data and preferences
        routes.put("common/getAllSystemParams.action", r -> ok().fluentPut("data", seed.getJSONObject("sysParams")));
        routes.put("user/getInputChoose.action", r -> ok().fluentPut("data", seed.getJSONObject("inputChoose")));
        routes.put("user/getUserIntentMark.action", this::getUserIntentMark);
        routes.put("user/updateBaseInfo.action", this::updateBaseInfo);
        routes.put("common/getAppVersionInfo.action", this::getAppVersionInfo);
        routes.put("common/getCountyInfo.action", this::getCountyInfo);
        // projects, activities, comments
        routes.put("project/showproject.action", this::showProject);
        routes.put("project/queryProActivity.action", this::queryProActivity);
        routes.put("project/showProjectDetail.action", this::showProjectDetail);
        routes.put("unity3d/loadModeInfo.action", this::loadModeInfo);
        routes.put("project/commentProject.action", this::commentProject);
        routes.put("project/getCommentProject.action", this::getCommentProject);
        routes.put("project/queryTyAgentInfo.action", this::queryTyAgentInfo);
        // a consultant's clients
        routes.put("user/inputCustomInfo.action", this::inputCustomInfo);
        routes.put("user/queryInputCustom.action", this::queryInputCustom);
        routes.put("user/queryPublicUsers.action", this::queryPublicUsers);
        routes.put("user/queryAcCustomInfo.action", this::queryAcCustomInfo);
        routes.put("user/queryCustomDetail.action", this::queryCustomDetail);
        routes.put("user/updateAcBaseInfo.action", this::updateAcBaseInfo);
        routes.put("user/updateAcMainInfo.action", this::updateAcMainInfo);
        routes.put("user/inputTraceInfo.action", this::inputTraceInfo);
        routes.put("user/enterNextProcess.action", this::enterNextProcess);
        routes.put("user/queryCustomTI.action", this::queryCustomTI);
        routes.put("user/queryCustomLocal.action", this::queryCustomLocal);
        routes.put("user/queryMyCustomState.action", this::queryMyCustomState);
        routes.put("user/setCustomState.action", this::setCustomState);
        // customer and consultant
        routes.put("user/queryExclusiveZY.action", this::queryExclusiveZY);
        routes.put("user/queryZyImpress.action", this::queryZyImpress);
        routes.put("user/querySystemImpress.action", this::querySystemImpress);
        routes.put("user/addZyImpress.action", this::addZyImpress);
        routes.put("user/queryBuyIntention.action", this::queryBuyIntention);
        routes.put("user/addBuyIntention.action", r -> saveBuyIntention(r, false));
        routes.put("user/modifyBuyIntention.action", r -> saveBuyIntention(r, true));
        routes.put("user/shareInfoNew.action", this::shareInfoNew);
        // files, pictures, short links
        routes.put("common/download.action", this::download);
        routes.put("common/downloadQrcode.action", this::downloadQrcode);
        routes.put("s/getShort", this::getShort);
        routes.put("enterIndex/statistic/staUserZYFX.action", this::consultantPage);
        routes.put("enterIndex/statistic/staUserWishFX.action", this::wishPage);
        routes.put("project/shareProject.action", this::shareProjectPage);
        routes.put("external/shareModetype.action", this::shareModePage);
    }

    // ---------------------------------------------------------------- session, registration, account

    private Object commonLogin(Req r) {
        JSONObject u = userByPhone(r.need("mobilePhone"));
        if (u == null) throw new Fail(1);
        if (!u.getString("passwd").equalsIgnoreCase(r.need("passwd"))) throw new Fail(2);
        return loginInfo(u);
    }

    private Object openLogin(Req r) {
        JSONObject u = wechatUser(r.get("unionId"), r.get("openId"));
        if (u == null) throw new Fail(1);
        return loginInfo(u);
    }

    private Object openBoundComp(Req r) {
        JSONObject c = company(r.need("compId"));
        if (c == null) throw new Fail(98);
        String unionId = r.get("unionId"), openId = r.get("openId");
        JSONObject u = wechatUser(unionId, openId);
        if (u == null && r.get("userId") != null) u = user(r.num("userId", 0));
        if (u == null) {
            if (unionId == null && openId == null) throw new Fail(98);
            u = obj("userId", nextUser++, "userType", "3", "nickName", r.get("nickName"), "userName", "", "sex", r.num("sex", 8),
                    "birthDay", 0L, "headName", "", "headPath", r.get("headPath"), "waste", hex(16), "registTime", now(),
                    "closeGuideFlag", "0", "inputFlag", "0", "comps", new JSONArray());
            users.add(u);
        }
        if (unionId != null) u.put("unionId", unionId);
        if (openId != null) u.put("openId", openId);
        String channel = r.get("channelId") != null ? r.get("channelId") : c.getJSONArray("channels").getString(0);
        if (binding(u, c.getString("compId")) == null)
            u.getJSONArray("comps").add(obj("compId", c.getString("compId"), "channelId", channel));
        return ok();
    }

    private Object getAllCompInfo(Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject c : companies)
            for (JSONObject p : projectsOf(c.getString("compId")))
                data.add(obj("compId", c.getString("compId"), "channelId", c.getJSONArray("channels").getString(0),
                        "compName", c.getString("compName"), "projectId", p.getString("projectId"),
                        "projectName", p.getString("projectName"), "faceName", p.getString("faceName")));
        return ok().fluentPut("data", data);
    }

    private Object setUserLoginState(Req r) {
        JSONObject u = me(r);
        if (binding(u, compOf(r)) == null) throw new Fail(98); // not a member of that company
        u.put("online", true);
        u.put("loginCount", u.getIntValue("loginCount") + 1);
        u.put("lastLoginTime", now());
        return ok();
    }

    private Object appLogout(Req r) {
        JSONObject u = r.get("userId") != null ? user(r.num("userId", 0)) : me(r);
        if (u == null) throw new Fail(98);
        u.put("online", false);
        return ok();
    }

    private Object sendCode(Req r, String purpose) {
        String phone = r.need("mobilePhone");
        boolean known = userByPhone(phone) != null;
        if ("reg".equals(purpose) == known) throw new Fail(1); // registering a known phone / resetting an unknown one
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, obj("code", code, "purpose", purpose, "time", now(), "verified", false));
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok();
    }

    /** The stored code for phone and purpose: 1 if missing or different, 2 if expired. */
    private JSONObject checkCode(String phone, String purpose, String code) {
        JSONObject c = codes.get(phone);
        if (c == null || !purpose.equals(c.getString("purpose")) || !c.getString("code").equals(code)) throw new Fail(1);
        if (now() - c.getLongValue("time") > CODE_TTL) throw new Fail(2);
        return c;
    }

    private Object verifyMobileCode(Req r) {
        checkCode(r.need("mobilePhone"), "reg", r.need("verifyCode")).put("verified", true);
        return ok();
    }

    private Object completeRegist(Req r) {
        String phone = r.need("mobilePhone"), passwd = r.need("passwd"), nick = r.need("nickName");
        if (userByPhone(phone) != null) throw new Fail(2);
        JSONObject c = codes.get(phone);
        if (c == null || !"reg".equals(c.getString("purpose")) || !c.getBooleanValue("verified")) throw new Fail(1);
        JSONObject comp = company(compOf(r));
        codes.remove(phone);
        String channel = r.channelId != null && !r.channelId.isEmpty() ? r.channelId : comp.getJSONArray("channels").getString(0);
        JSONObject u = obj("userId", nextUser++, "mobilePhone", phone, "passwd", passwd.toLowerCase(Locale.ROOT), "userType", "3",
                "nickName", nick, "userName", "", "sex", 8, "birthDay", 0L, "headName", "", "registTime", now(),
                "closeGuideFlag", "0", "inputFlag", "0",
                "comps", new JSONArray(new ArrayList<>(List.of(obj("compId", comp.getString("compId"), "channelId", channel)))));
        users.add(u);
        message(u.getIntValue("userId"), "2", "欢迎注册" + comp.getString("compName") + "，开始您的VR看房之旅");
        for (JSONObject cl : clients)
            if (phone.equals(cl.getString("mobilePhone")) && cl.getIntValue("userId") == 0) {
                cl.put("userId", u.getIntValue("userId"));
                message(cl.getIntValue("consultantId"), "1", "您登记的客户<b>" + cl.getString("userName") + "</b>（" + phone + "）已注册");
            }
        return ok().fluentPut("userid", u.getIntValue("userId"));
    }

    private Object verifySure(Req r) {
        String phone = r.need("mobilePhone"), passwd = r.need("passwd"), code = r.need("verifyCode");
        JSONObject u = userByPhone(phone);
        if (u == null) throw new Fail(3);
        checkCode(phone, "reset", code);
        codes.remove(phone);
        u.put("passwd", passwd.toLowerCase(Locale.ROOT));
        return ok();
    }

    private Object updatePasswd(Req r) {
        JSONObject u = r.get("userId") != null ? user(r.num("userId", 0)) : me(r);
        if (u == null) throw new Fail(98);
        if (!u.getString("passwd").equalsIgnoreCase(r.need("oldPasswd"))) throw new Fail(2);
        u.put("passwd", r.need("newPasswd").toLowerCase(Locale.ROOT));
        return ok();
    }

    private Object uploadUserHead(Req r) {
        JSONObject u = me(r);
        if (r.files.isEmpty()) throw new Fail(98);
        Map.Entry<String, byte[]> f = r.files.entrySet().iterator().next();
        String name = f.getKey(), ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String headName = "head" + u.getIntValue("userId") + "_" + id() + ext;
        blobs.put("4|" + u.getIntValue("userId") + "|" + headName, f.getValue());
        u.put("headName", headName);
        return ok().fluentPut("headName", headName);
    }

    private Object editInfomation(Req r) {
        JSONObject u = me(r);
        for (String k : new String[]{"nickName", "userName"}) if (r.get(k) != null) u.put(k, r.get(k));
        if (r.get("sex") != null) u.put("sex", r.num("sex", 8));
        if (r.get("birthDay") != null) u.put("birthDay", date(r.get("birthDay")));
        return ok();
    }

    private Object closeOrNotJp(Req r) {
        String flag = r.need("closeFlag");
        if (!flag.equals("0") && !flag.equals("1")) throw new Fail(98);
        me(r).put("closeGuideFlag", flag);
        return ok();
    }

    private Object getHxUserState(Req r) {
        JSONObject t = user(r.num("userId", 0));
        if (t == null) throw new Fail(98);
        String result;
        if ("1".equals(t.getString("closeGuideFlag"))) result = "6";
        else if (t.getBooleanValue("online")) result = "1";
        else {
            result = "2";
            JSONObject p = project(r.get("projectId"));
            message(t.getIntValue("userId"), "1", "<b>" + name(me(r)) + "</b>邀请您在线讲盘" + (p == null ? "" : "：" + p.getString("projectName")));
        }
        return ok().fluentPut("dealResult", result);
    }

    private Object zyOnlineNotify(Req r) {
        JSONObject t = user(r.num("userId", 0));
        if (t == null) throw new Fail(98);
        message(t.getIntValue("userId"), "1", "您的置业顾问<b>" + name(me(r)) + "</b>已上线");
        return ok();
    }

    private Object saveZyTalkInfo(Req r) {
        JSONObject c = user(r.num("userId", 0));
        if (c == null) throw new Fail(98);
        talks.add(obj("consultantId", me(r).getIntValue("userId"), "customerId", c.getIntValue("userId"),
                "totalTime", r.num("totalTime", 0), "time", now()));
        return ok();
    }

    private Object getUnreadMessage(Req r) {
        int me = me(r).getIntValue("userId");
        String type = r.get("msgType");
        return ok().fluentPut("data", messages.stream().filter(m -> m.getIntValue("userId") == me && !m.getBooleanValue("read")
                && (type == null || type.equals(m.getString("msgType")))).map(Backend::copy).peek(m -> m.remove("read")).collect(Collectors.toList()));
    }

    private Object receiveMessageOkey(Req r) {
        int me = me(r).getIntValue("userId");
        List<String> ids = r.get("messageId") == null ? null : Arrays.asList(r.get("messageId").split(","));
        for (JSONObject m : messages)
            if (m.getIntValue("userId") == me && (ids == null || ids.contains(m.getString("messageId")))) m.put("read", true);
        return ok();
    }

    private Object heartConnect(Req r) {
        String latlng = r.get("latlng") != null ? r.get("latlng")
                : r.get("latitude") != null ? r.need("latitude") + "," + r.need("longitude") : null;
        if (latlng == null) throw new Fail(98);
        footprints.add(obj("userId", me(r).getIntValue("userId"), "latlng", latlng, "heartTime", now()));
        return ok();
    }

    private Object queryZyFootprint(Req r) {
        int uid = r.get("userId") != null ? r.num("userId", 0) : me(r).getIntValue("userId");
        long since = now() - Long.parseLong(seed.getJSONObject("sysParams").getString("footPrintDays")) * DAY;
        Calendar cal = Calendar.getInstance();
        JSONArray data = new JSONArray();
        for (JSONObject f : footprints)
            if (f.getIntValue("userId") == uid && f.getLongValue("heartTime") >= since) {
                cal.setTimeInMillis(f.getLongValue("heartTime"));
                data.add(obj("heartTime", f.getLongValue("heartTime"), "latlng", f.getString("latlng"),
                        "weekdays", String.valueOf(cal.get(Calendar.DAY_OF_WEEK))));
            }
        return ok().fluentPut("totalCount", data.size()).fluentPut("data", data);
    }

    private Object feedback(Req r) {
        feedbacks.add(obj("userId", r.me, "content", r.need("content"), "contact", r.get("contact"), "time", now()));
        return ok();
    }

    // ---------------------------------------------------------------- system data and preferences

    private Object getUserIntentMark(Req r) {
        JSONObject mark = inputMark(me(r));
        JSONObject out = ok();
        out.putAll(mark);
        return out.fluentPut("inputMark", mark);
    }

    private Object updateBaseInfo(Req r) {
        JSONObject u = "2".equals(r.need("type")) ? wechatUser(r.need("unionId"), null) : userByPhone(r.need("mobilePhone"));
        if (u == null) throw new Fail(98);
        JSONObject info = parse(r.need("intentInfo"));
        JSONObject intent = u.getJSONObject("intent") == null ? new JSONObject() : u.getJSONObject("intent");
        for (String k : MARK_KEYS) if (info.getString(k) != null && !info.getString(k).isEmpty()) intent.put(k, info.getString(k));
        u.put("intent", intent);
        u.put("inputFlag", "1");
        return ok();
    }

    private Object getAppVersionInfo(Req r) {
        String os = r.need("osName"), version = r.need("version");
        List<JSONObject> rows = list(seed, "appVersions").stream().filter(v -> os.equals(v.getString("osName")))
                .sorted((a, b) -> compareVersions(a.getString("version"), b.getString("version"))).collect(Collectors.toList());
        if (rows.isEmpty()) throw new Fail(98);
        JSONObject latest = rows.get(rows.size() - 1);
        JSONArray data = new JSONArray();
        for (JSONObject v : rows)
            data.add(obj("version", v.getString("version"), "forceUpdate", v.getString("forceUpdate"), "updateType", v.getString("updateType"),
                    "updateTime", v.getLongValue("updateTime"), "state", compareVersions(version, v.getString("version")) < 0 ? "0" : "1"));
        return ok().fluentPut("state", compareVersions(version, latest.getString("version")) < 0 ? "0" : "1")
                .fluentPut("versionNew", latest.getString("version")).fluentPut("forceUpdate", latest.getString("forceUpdate"))
                .fluentPut("data", data);
    }

    private Object getCountyInfo(Req r) {
        String name = r.need("cityName"); // the city the app's location service found
        JSONObject city = cities.stream().filter(c -> c.getString("cityName").equals(name)).findFirst().orElseThrow(() -> new Fail(98));
        return ok().fluentPut("data", new JSONArray(List.of(city)));
    }

    // ---------------------------------------------------------------- projects, activities, comments

    private Object showProject(Req r) {
        List<JSONObject> ps = projectsOf(compOf(r));
        JSONArray data = new JSONArray(), acts = new JSONArray();
        for (JSONObject p : ps) {
            JSONObject s = copy(p);
            for (String k : new String[]{"detail", "transData", "markData", "modes", "compId"}) s.remove(k);
            s.put("scanCount", p.getIntValue("scanCount"));
            s.put("commentCount", commentsOf(p.getString("projectId")).size());
            s.put("zygwCount", consultantsOf(p.getString("projectId")).size());
            s.put("memberCount", membersOf(p.getString("compId")));
            data.add(s);
            for (JSONObject a : activities)
                if (p.getString("projectId").equals(a.getString("projectId"))) acts.add(activity(a));
        }
        return ok().fluentPut("data", data).fluentPut("activityData", acts)
                .fluentPut("from", data.isEmpty() ? 0 : 1).fluentPut("to", data.size()).fluentPut("totalCount", data.size());
    }

    private Object queryProActivity(Req r) {
        String comp = compOf(r);
        return ok().fluentPut("data", activities.stream().filter(a -> comp.equals(a.getString("compId")))
                .sorted(Comparator.comparingLong((JSONObject a) -> a.getLongValue("publishTime")).reversed())
                .map(this::activity).collect(Collectors.toList()));
    }

    private Object showProjectDetail(Req r) {
        JSONObject p = project(r.need("projectId"));
        if (p == null) throw new Fail(98);
        p.put("scanCount", p.getIntValue("scanCount") + 1);
        JSONObject u = r.me == null ? null : user(r.me);
        if (u != null) u.put("experCount", u.getIntValue("experCount") + 1);
        String id = p.getString("projectId");
        JSONObject d = ok();
        d.putAll(p.getJSONObject("detail"));
        for (String k : new String[]{"projectName", "cityName", "address", "openTime"}) d.put(k, p.getString(k));
        List<JSONObject> cs = commentsOf(id);
        d.fluentPut("scanCount", p.getIntValue("scanCount")).fluentPut("zygwCount", consultantsOf(id).size())
                .fluentPut("membersCount", membersOf(p.getString("compId")))
                .fluentPut("transData", orEmpty(p.getJSONArray("transData"))).fluentPut("markData", orEmpty(p.getJSONArray("markData")))
                .fluentPut("modeData", modes(p).stream().map(m -> copy(m).fluentPut("modeViews", orEmpty(m.getJSONArray("modeViews")))
                        .fluentPut("scanCount", m.getIntValue("scanCount"))).collect(Collectors.toList()))
                .fluentPut("commentData", obj("totalData", totals(cs), "data", cs.stream().limit(3).map(this::comment).collect(Collectors.toList())));
        return d;
    }

    private Object loadModeInfo(Req r) {
        JSONObject p = project(r.need("projectId"));
        if (p == null) throw new Fail(98);
        JSONArray data = new JSONArray();
        for (JSONObject m : modes(p))
            data.add(obj("modeId", m.getString("modeId"), "mode3dFlag", m.getString("mode3dFlag"), "modeName", m.getString("modeName"),
                    "modeFormat", m.getString("modeFormat"), "modeFloor", m.getString("modeFloor"), "roomCount", m.getIntValue("roomCount"),
                    "saleCount", m.getIntValue("saleCount"), "fileName", m.getString("fileName"), "scanCount", m.getIntValue("scanCount"),
                    "area", (int) m.getDoubleValue("area")));
        return ok().fluentPut("modeCount", data.size()).fluentPut("data", data);
    }

    private Object commentProject(Req r) {
        JSONObject u = me(r);
        String target = r.need("targetId");
        if (project(target) == null) throw new Fail(98);
        JSONObject c = obj("id", id(), "targetId", target, "type", r.get("type") == null ? "1" : r.get("type"), "userId", u.getIntValue("userId"));
        for (String k : new String[]{"price", "local", "mating", "traffic", "enviroment"}) {
            int v = r.num(k, 0);
            if (v < 0 || v > 5) throw new Fail(98);
            c.put(k, v);
        }
        List<String> modeIds = new ArrayList<>();
        if (r.get("modeId") != null)
            for (String m : r.get("modeId").split(",")) if (mode(m) != null) modeIds.add(m);
        c.fluentPut("content", r.need("content")).fluentPut("modeIds", modeIds).fluentPut("updateTime", now()).put("scoreTotal", avg(c));
        comments.add(c);
        return ok().fluentPut("data", totals(commentsOf(target)));
    }

    private Object getCommentProject(Req r) {
        String target = r.need("targetId"), type = r.get("type") == null ? "1" : r.get("type");
        List<JSONObject> cs = commentsOf(target).stream().filter(c -> type.equals(c.getString("type"))).collect(Collectors.toList());
        JSONObject out = page(cs.stream().map(this::comment).collect(Collectors.toList()), r);
        if ("1".equals(r.get("totalFlag"))) out.put("totalData", totals(cs));
        return out;
    }

    private Object queryTyAgentInfo(Req r) {
        JSONObject u = user(r.num("userId", 0));
        if (u == null) throw new Fail(98);
        return ok().fluentPut("data", projectsFor(u).stream()
                .map(p -> obj("projectId", p.getString("projectId"), "projectName", p.getString("projectName"))).collect(Collectors.toList()));
    }

    // ---------------------------------------------------------------- a consultant's clients

    private Object inputCustomInfo(Req r) {
        JSONObject me = consultant(r);
        String phone = r.need("mobilePhone"), name = r.need("userName"), comp = compOf(r);
        JSONObject u = userByPhone(phone);
        if (u != null && "2".equals(u.getString("userType"))) throw new Fail(4);
        for (JSONObject c : clients)
            if (comp.equals(c.getString("compId")) && phone.equals(c.getString("mobilePhone"))) {
                if (c.getIntValue("consultantId") == me.getIntValue("userId")) throw new Fail(2);
                throw new Fail(u != null ? 1 : 3);
            }
        newClient(me, comp, phone, name, u, "1").put("input", true);
        if (u != null) message(u.getIntValue("userId"), "1", "置业顾问<b>" + name(me) + "</b>已成为您的专属顾问");
        return ok();
    }

    private Object queryInputCustom(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : mine(r))
            if (c.getBooleanValue("input")) {
                JSONObject u = clientUser(c);
                JSONObject row = obj("mobilePhone", c.getString("mobilePhone"), "inputState", u == null ? "1" : "2",
                        "inputTime", c.getLongValue("inputTime"), "userName", c.getString("userName"));
                if (u != null)
                    row.put("userInfo", obj("sex", u.getIntValue("sex"), "nickName", u.getString("nickName"), "userId", u.getIntValue("userId"),
                            "registTime", u.getLongValue("registTime"), "userType", u.getString("userType"), "headName", u.getString("headName")));
                rows.add(row);
            }
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("inputTime")).reversed());
        return page(rows, r);
    }

    private Object queryPublicUsers(Req r) {
        JSONObject me = consultant(r);
        String comp = compOf(r);
        JSONArray data = new JSONArray();
        for (JSONObject u : new ArrayList<>(users)) {
            if (data.size() == 3) break;
            int id = u.getIntValue("userId");
            String phone = u.getString("mobilePhone") == null ? "" : u.getString("mobilePhone");
            boolean claimed = clients.stream().anyMatch(c -> comp.equals(c.getString("compId"))
                    && (c.getIntValue("userId") == id || !phone.isEmpty() && phone.equals(c.getString("mobilePhone"))));
            if (!"3".equals(u.getString("userType")) || binding(u, comp) == null || claimed) continue;
            JSONObject c = newClient(me, comp, phone, u.getString("nickName"), u, "99");
            data.add(obj("userId", id, "nickName", u.getString("nickName"), "sex", u.getIntValue("sex"),
                    "headName", u.getString("headName"), "inputId", c.getString("inputId")));
        }
        return ok().fluentPut("data", data);
    }

    private Object queryAcCustomInfo(Req r) {
        String state = new String[]{null, null, "1", "9", "99"}[Math.max(0, Math.min(4, r.num("type", 1)))];
        String search = r.get("search");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : mine(r)) {
            JSONObject u = clientUser(c);
            if (state != null && !state.equals(c.getString("currentState"))) continue;
            if (search != null && !(contains(c.getString("userName"), search) || contains(c.getString("noteName"), search)
                    || contains(c.getString("mobilePhone"), search) || u != null && contains(u.getString("nickName"), search))) continue;
            long updated = c.getLongValue("updateTime");
            rows.add(obj("inputId", c.getString("inputId"), "userId", c.getIntValue("userId"), "userName", clientName(c),
                    "mobilePhone", c.getString("mobilePhone"), "headName", u == null ? "" : u.getString("headName"), "sex", c.getString("sex"),
                    "currentState", c.getString("currentState"), "firstStateType", c.getString("firstStateType"), "updateTime", updated,
                    "distanceDays", String.valueOf((now() - updated) / DAY), "traceTime", String.valueOf(c.getJSONArray("traces").size())));
        }
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("updateTime")).reversed());
        return page(rows, r);
    }

    private Object queryCustomDetail(Req r) {
        JSONObject c;
        if (r.get("inputId") != null) c = myClient(r, "inputId", r.get("inputId"));
        else {
            int uid = r.num("userId", 0);
            c = mine(r).stream().filter(x -> x.getIntValue("userId") == uid && uid != 0).findFirst().orElseThrow(() -> new Fail(98));
        }
        JSONObject u = clientUser(c), base = c.getJSONObject("baseInfo");
        long filled = Arrays.stream(BASE_KEYS).filter(k -> !base.getString(k).isEmpty()).count();
        JSONArray children = new JSONArray();
        for (Object o : c.getJSONArray("children")) {
            JSONObject ch = copy((JSONObject) o);
            ch.put("traceTime", String.valueOf(c.getJSONArray("traces").stream()
                    .filter(t -> ch.getString("childId").equals(((JSONObject) t).getString("childId"))).count()));
            children.add(ch);
        }
        return ok().fluentPut("data", obj("inputId", c.getString("inputId"), "userId", c.getIntValue("userId"), "noteName", c.getString("noteName"),
                "nickName", u == null ? "" : u.getString("nickName"), "userName", c.getString("userName"), "mobilePhone", c.getString("mobilePhone"),
                "sex", c.getString("sex"), "headName", u == null ? "" : u.getString("headName"), "currentState", c.getString("currentState"),
                "complete", String.valueOf(filled * 100 / BASE_KEYS.length), "customSource", c.getString("customSource"),
                "fatherId", c.getString("fatherId"), "firstStateType", c.getString("firstStateType"), "baseInfo", base,
                "traceData", c.getJSONArray("traces"), "childProcessData", children));
    }

    private Object updateAcBaseInfo(Req r) {
        JSONObject c = myClient(r, "inputId", r.need("inputId"));
        String text = r.get("intentInfo") != null ? r.get("intentInfo") : r.get("optionInfo") != null ? r.get("optionInfo") : r.need("personInfo");
        JSONObject info = parse(text), base = c.getJSONObject("baseInfo");
        for (String k : BASE_KEYS) if (info.containsKey(k)) base.put(k, info.getString(k) == null ? "" : info.getString(k));
        // the birthday comes as yyyy-MM-dd and is kept (and read back by the app) as epoch ms
        if (!base.getString("birthDay").isEmpty()) base.put("birthDay", String.valueOf(date(base.getString("birthDay"))));
        return ok();
    }

    private Object updateAcMainInfo(Req r) {
        JSONObject info = parse(r.need("mainInfo"));
        String inputId = info.getString("inputId");
        if (inputId == null) throw new Fail(98);
        JSONObject c = myClient(r, "inputId", inputId);
        if ("1".equals(info.getString("updateMobile"))) {
            String phone = info.getString("mobilePhone");
            if (phone == null || phone.isEmpty()) throw new Fail(98);
            JSONObject u = userByPhone(phone);
            if (u != null && "2".equals(u.getString("userType"))) throw new Fail(2);
            if (clients.stream().anyMatch(x -> x != c && phone.equals(x.getString("mobilePhone")) && c.getString("compId").equals(x.getString("compId"))))
                throw new Fail(1);
            c.put("mobilePhone", phone);
            c.put("userId", u == null ? 0 : u.getIntValue("userId"));
        }
        for (String k : new String[]{"userName", "noteName", "sex"}) if (info.getString(k) != null) c.put(k, info.getString(k));
        return ok();
    }

    private Object inputTraceInfo(Req r) {
        String child = r.need("childId");
        JSONObject c = mine(r).stream().filter(x -> x.getJSONArray("children").stream()
                .anyMatch(ch -> child.equals(((JSONObject) ch).getString("childId")))).findFirst().orElseThrow(() -> new Fail(98));
        addTrace(c, child, r.need("traceType"), r.get("note"), date(r.get("noteDate")));
        return ok();
    }

    private Object enterNextProcess(Req r) {
        JSONObject c = myClient(r, "fatherId", r.need("fatherId"));
        String state = r.need("state");
        JSONArray children = c.getJSONArray("children");
        String origin = children.getJSONObject(children.size() - 1).getString("processState");
        List<String> steps = "1".equals(origin) ? List.of("1", "9", "99") : List.of("9", "99");
        if (children.size() >= steps.size() || !steps.get(children.size()).equals(state)) throw new Fail(98);
        long noteDate = date(r.get("noteDate")), t = now();
        String childId = id();
        children.add(0, obj("childId", childId, "processState", state, "note", r.get("note") == null ? "" : r.get("note"),
                "noteDate", noteDate, "updateTime", t));
        c.put("currentState", state);
        c.put("updateTime", t);
        addTrace(c, childId, "9".equals(state) ? "到访" : "成交", r.get("note"), noteDate);
        return ok();
    }

    private Object queryCustomTI(Req r) {
        JSONObject me = me(r);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : mine(r)) {
            JSONObject u = clientUser(c);
            if (u == null) continue;
            JSONArray h = customState(me, u).getJSONArray("history");
            rows.add(obj("loginTime", u.getLongValue("lastLoginTime"), "nickName", name(u), "userId", String.valueOf(u.getIntValue("userId")),
                    "processState", h.getJSONObject(h.size() - 1).getString("processState"), "headName", u.getString("headName")));
        }
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("loginTime")).reversed());
        JSONObject out = page(rows, r);
        if ("1".equals(r.get("linkFlag")))
            out.put("linkAddr", "http://" + r.host + "/enterIndex/statistic/staUserZYFX.action?zyUserId=" + me.getIntValue("userId"));
        return out;
    }

    private Object queryCustomLocal(Req r) {
        JSONArray data = new JSONArray();
        for (JSONObject c : mine(r)) {
            JSONObject u = clientUser(c), base = c.getJSONObject("baseInfo");
            if (u == null) continue; // the map opens a client's details by user id: clients without an app user are not listed
            data.add(obj("workLatlng", latlng(base.getString("gzqy")), "homeLatlng", latlng(base.getString("xjzqy")), "nickname", clientName(c),
                    "userId", c.getIntValue("userId"), "headName", u.getString("headName")));
        }
        return ok().fluentPut("totalCount", data.size()).fluentPut("data", data);
    }

    private Object queryMyCustomState(Req r) {
        JSONObject me = me(r), u = user(r.num("userId", 0));
        if (u == null) throw new Fail(98);
        JSONObject s = customState(me, u);
        JSONArray process = new JSONArray();
        for (Object o : s.getJSONArray("history"))
            process.add(copy((JSONObject) o).fluentPut("processId", s.getString("processId")));
        // buying intent: the share of activity signals the server holds for this customer
        int uid = u.getIntValue("userId");
        double login = Math.min(100, u.getIntValue("loginCount") * 10), scan = Math.min(100, u.getIntValue("experCount") * 10);
        double money = intentions.stream().anyMatch(i -> i.getIntValue("userId") == uid && !"0".equals(i.getString("priceRange"))) ? 100
                : intentions.stream().anyMatch(i -> i.getIntValue("userId") == uid) ? 50 : 0;
        return ok().fluentPut("data", obj("userId", uid, "nickName", name(u), "headName", u.getString("headName"), "sex", u.getIntValue("sex"),
                "mobilePhone", u.getString("mobilePhone"), "userType", u.getString("userType"), "registTime", u.getLongValue("registTime"),
                "loginCount", u.getIntValue("loginCount"), "experCount", u.getIntValue("experCount"),
                "buyIntent", fmt((login + scan + money) / 3),
                "buyData", obj("agePercent", fmt(login), "scanPercent", fmt(scan), "moneyPercent", fmt(money)), "processData", process));
    }

    private Object setCustomState(Req r) {
        int me = me(r).getIntValue("userId");
        String pid = r.need("processId");
        JSONObject s = states.stream().filter(x -> pid.equals(x.getString("processId")) && x.getIntValue("consultantId") == me)
                .findFirst().orElseThrow(() -> new Fail(98));
        JSONArray h = s.getJSONArray("history");
        int next = r.num("processState", 0);
        if (next != h.getJSONObject(h.size() - 1).getIntValue("processState") + 1 || next > 4) throw new Fail(98);
        h.add(obj("processState", String.valueOf(next), "updateTime", now()));
        return ok();
    }

    // ---------------------------------------------------------------- customer and consultant

    private Object queryExclusiveZY(Req r) {
        int me = me(r).getIntValue("userId");
        JSONArray data = new JSONArray();
        List<Integer> seen = new ArrayList<>();
        for (JSONObject c : clients) {
            JSONObject z = user(c.getIntValue("consultantId"));
            if (c.getIntValue("userId") != me || z == null || seen.contains(z.getIntValue("userId"))) continue;
            seen.add(z.getIntValue("userId"));
            List<JSONObject> ps = projectsFor(z);
            JSONObject p = ps.isEmpty() ? new JSONObject() : ps.get(0);
            String city = p.getString("cityName");
            data.add(obj("userId", z.getIntValue("userId"), "nickName", name(z), "headName", z.getString("headName"),
                    "projectId", p.getString("projectId"), "projectName", p.getString("projectName"), "cityName", city,
                    "cityCode", cities.stream().filter(x -> x.getString("cityName").equals(city)).map(x -> x.getString("cityCode")).findFirst().orElse(""),
                    "updatetime", c.getLongValue("updateTime")));
        }
        return ok().fluentPut("data", data);
    }

    private Object queryZyImpress(Req r) {
        JSONObject z = user(r.num("userId", 0));
        if (z == null) throw new Fail(98);
        int id = z.getIntValue("userId");
        List<JSONObject> imps = impressions.stream().filter(i -> i.getIntValue("to") == id).collect(Collectors.toList());
        Map<String, Integer> tags = new LinkedHashMap<>();
        for (JSONObject i : imps) for (Object t : i.getJSONArray("tags")) tags.merge((String) t, 1, Integer::sum);
        JSONArray impressData = new JSONArray();
        tags.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue())
                .forEach(e -> impressData.add(obj("content", e.getKey(), "culCount", e.getValue())));
        return ok().fluentPut("data", obj("nickName", name(z), "sex", z.getIntValue("sex"), "headName", z.getString("headName"),
                "mobilePhone", z.getString("mobilePhone"), "servicePers", percentTop(imps, "servicePers"), "profession", percentTop(imps, "profession"),
                "servCount", (int) clients.stream().filter(c -> c.getIntValue("consultantId") == id).count(),
                "talkCount", (int) talks.stream().filter(t -> t.getIntValue("consultantId") == id).count(),
                "totalPerson", (int) imps.stream().map(i -> i.getIntValue("from")).distinct().count(), "totalCount", imps.size(),
                "impressData", impressData));
    }

    private Object querySystemImpress(Req r) {
        String type = r.get("type");
        return ok().fluentPut("data", list(seed, "systemImpress").stream().filter(t -> type == null || type.equals(t.getString("type")))
                .collect(Collectors.toList()));
    }

    private Object addZyImpress(Req r) {
        JSONObject me = me(r), z = user(r.num("userId", 0));
        if (z == null || !"2".equals(z.getString("userType"))) throw new Fail(98);
        int service = r.num("servicePers", 1), profession = r.num("profession", 1);
        if (service < 1 || service > 3 || profession < 1 || profession > 3) throw new Fail(98);
        List<String> tags = r.get("content") == null ? List.of()
                : Arrays.stream(r.get("content").split(",")).map(String::trim).filter(t -> !t.isEmpty()).collect(Collectors.toList());
        impressions.add(obj("from", me.getIntValue("userId"), "to", z.getIntValue("userId"), "tags", tags,
                "servicePers", service, "profession", profession, "time", now()));
        return ok();
    }

    private Object queryBuyIntention(Req r) {
        int uid = r.num("userId", 0);
        return ok().fluentPut("data", intentions.stream().filter(i -> i.getIntValue("userId") == uid).collect(Collectors.toList()));
    }

    private Object saveBuyIntention(Req r, boolean modify) {
        JSONObject u = r.get("userId") != null ? user(r.num("userId", 0)) : me(r);
        if (u == null) throw new Fail(98);
        JSONObject i;
        if (modify) {
            String id = r.need("id");
            i = intentions.stream().filter(x -> id.equals(x.getString("id")) && x.getIntValue("userId") == u.getIntValue("userId"))
                    .findFirst().orElseThrow(() -> new Fail(98));
        } else {
            i = obj("id", id(), "userId", u.getIntValue("userId"), "modeType", "0", "priceRange", "0");
            intentions.add(i);
        }
        for (String k : new String[]{"cityName", "countyCode", "countyName", "modeType", "priceRange"}) if (r.get(k) != null) i.put(k, r.get(k));
        String county = i.getString("countyCode"), cityName = i.getString("cityName");
        // without a cityCode, take it from the county or city table
        JSONObject city = cities.stream().filter(c -> c.getString("cityName").equals(cityName)
                || c.getJSONArray("countyData").stream().anyMatch(x -> ((JSONObject) x).getString("countyCode").equals(county))).findFirst().orElse(null);
        i.put("cityCode", r.get("cityCode") != null ? r.get("cityCode") : city == null ? "" : city.getString("cityCode"));
        if (city != null && cityName == null) i.put("cityName", city.getString("cityName"));
        return ok();
    }

    private Object shareInfoNew(Req r) {
        String url = r.need("shareURL"), type = r.get("shareType");
        shares.add(obj("userId", r.me, "shareURL", url, "shareType", type, "projectId", r.get("projectId"), "time", now()));
        String title, content;
        JSONObject m = "2".equals(type) ? mode(r.get("projectId")) : null;
        if (m != null) {
            JSONObject p = projects.stream().filter(x -> modes(x).contains(m)).findFirst().get();
            title = p.getString("projectName") + " " + m.getString("modeName") + "户型（" + m.getString("modeFormat") + "）";
            content = fmt(m.getDoubleValue("area")) + "㎡ · 总价" + m.getString("totalPrice") + "，VR全景看房";
        } else {
            JSONObject c = company(compOf(r));
            List<JSONObject> ps = projectsOf(c.getString("compId"));
            title = c.getString("compName") + "邀您VR看房";
            content = ps.isEmpty() ? c.getString("compName") : ps.get(0).getString("faceName") + "，" + ps.get(0).getString("address");
        }
        return ok().fluentPut("data", obj("title", title, "content", content, "targetUrl", url));
    }

    // ---------------------------------------------------------------- files, pictures, short links, pages

    private Object download(Req r) {
        String type = r.need("downloadType"), id = r.get("downloadId") == null ? "" : r.get("downloadId"), file = r.get("fileName");
        byte[] stored = blobs.get(type + "|" + id + "|" + file);
        if (stored != null) return new Raw(200, "image/jpeg", stored, null);
        boolean known;
        switch (type) {
            case "1": known = project(id) != null; break;
            case "15": known = activities.stream().anyMatch(a -> a.getString("fileName").equals(file)); break;
            case "3": case "16": case "26": case "27": known = mode(id) != null; break;
            case "19": return project(id) != null && !"0".equals(project(id).getString("loopPicture"))
                    ? new Raw(200, "application/zip", framesZip(), null) : notFound();
            default: known = false;
        }
        return known ? new Raw(200, "image/png", png, null) : notFound();
    }

    /** A project's tilt frames (downloadType 19): a zip whose folder 1 holds frames 1.png to 6.png, the light squares moving a step each frame. */
    private static byte[] framesZip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            for (int f = 1; f <= 6; f++) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, ((x + 4 * f) / 16 + y / 16) % 2 == 0 ? 0xC8A064 : 0x506E8C);
                zip.putNextEntry(new java.util.zip.ZipEntry("1/" + f + ".png"));
                ImageIO.write(img, "png", zip);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    /** The invite QR code: the registration link that the app shares (project/shareProject with the sharer's Base64 shareInfo). */
    private Object downloadQrcode(Req r) {
        JSONObject u = user(r.num("shareUserId", 0));
        String comp = r.get("compId"), channel = r.get("channelId");
        if (u == null || company(comp) == null || channel == null) return notFound();
        String info = "{\"userId\":\"" + u.getIntValue("userId") + "\",\"channelId\":\"" + channel + "\",\"compId\":\"" + comp + "\"}";
        String link = "http://" + r.host + "/project/shareProject.action?projectId="
                + projectsOf(comp).stream().map(p -> p.getString("projectId")).collect(Collectors.joining(","))
                + "&shareInfo=" + Base64.getEncoder().encodeToString(info.getBytes(StandardCharsets.UTF_8)).replace('=', '_');
        try {
            BitMatrix m = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 256, 256);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
            return new Raw(200, "image/png", png(img), null);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object getShort(Req r) {
        String url = r.need("url");
        if (url.contains("%")) url = URLDecoder.decode(url, StandardCharsets.UTF_8); // the app pre-escapes & and + in the long url
        String code = Integer.toString(shortLinks.size() + 1, 36);
        shortLinks.put(code, url);
        return "http://" + r.host + "/s/" + code;
    }

    private Object consultantPage(Req r) {
        JSONObject z = user(r.num("zyUserId", 0));
        if (z == null) return notFound();
        int id = z.getIntValue("userId");
        List<JSONObject> cs = clients.stream().filter(c -> c.getIntValue("consultantId") == id).collect(Collectors.toList());
        return html("<h3>" + name(z) + "的客户分析</h3><p>客户总数：" + cs.size() + "</p><p>未到访：" + count(cs, "1") + "</p><p>已到访："
                + count(cs, "9") + "</p><p>已成交：" + count(cs, "99") + "</p>");
    }

    private Object wishPage(Req r) {
        JSONObject u = user(r.num("userId", 0));
        if (u == null) return notFound();
        StringBuilder b = new StringBuilder("<h3>" + name(u) + "的购房心愿</h3><p>登录" + u.getIntValue("loginCount") + "次，VR体验"
                + u.getIntValue("experCount") + "次</p>");
        for (JSONObject i : intentions)
            if (i.getIntValue("userId") == u.getIntValue("userId"))
                b.append("<p>").append(i.getString("countyName")).append("，户型").append(i.getString("modeType")).append("，价格")
                        .append(i.getString("priceRange")).append("</p>");
        return html(b.toString());
    }

    /** The landing page of an invite link: the shared projects. */
    private Object shareProjectPage(Req r) {
        StringBuilder b = new StringBuilder();
        for (String id : r.need("projectId").split(",")) {
            JSONObject p = project(id);
            if (p != null) b.append("<h3>").append(p.getString("faceName")).append("</h3><p>").append(p.getString("address")).append("</p>");
        }
        return b.length() == 0 ? notFound() : html(b + "<p>下载APP注册，即可VR看房</p>");
    }

    /** The landing page of a shared house type (typeId: the mode id, or it in Base64). */
    private Object shareModePage(Req r) {
        String id = r.need("typeId");
        JSONObject m = mode(id);
        if (m == null)
            try {
                m = mode(new String(Base64.getDecoder().decode(id.replace('_', '=')), StandardCharsets.UTF_8));
            } catch (IllegalArgumentException ignored) {
            }
        return m == null ? notFound() : html("<h3>" + m.getString("modeName") + "户型 " + m.getString("modeFormat") + "</h3><p>"
                + fmt(m.getDoubleValue("area")) + "㎡，总价" + m.getString("totalPrice") + "</p>");
    }

    /** GET resources outside the routes: short links, static pages, company logos. */
    private Object resource(String path, Req r) {
        if (path.startsWith("s/") && shortLinks.containsKey(path.substring(2)))
            return new Raw(302, "text/plain", new byte[0], shortLinks.get(path.substring(2)));
        String page = seed.getJSONObject("pages").getString(path);
        if (page != null) return html(page);
        if (path.startsWith("shareLogo/") && company(path.substring(10).replaceFirst("\\.jpg$", "")) != null)
            return new Raw(200, "image/png", png, null);
        return notFound();
    }

    // ---------------------------------------------------------------- helpers

    private JSONObject loginInfo(JSONObject u) {
        JSONArray data = new JSONArray();
        long birth = u.getLongValue("birthDay");
        for (Object o : u.getJSONArray("comps")) {
            JSONObject b = (JSONObject) o, c = company(b.getString("compId"));
            data.add(obj("userId", u.getIntValue("userId"), "mobilePhone", u.getString("mobilePhone"), "sex", u.getIntValue("sex"),
                    "userType", u.getString("userType"), "userName", u.getString("userName"),
                    "birthDayString", birth == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(birth), "birthDay", birth,
                    "headName", u.getString("headName"), "nickName", u.getString("nickName"), "compId", c.getString("compId"),
                    "channelId", b.getString("channelId"), "theme", c.getString("theme"), "compName", c.getString("compName"),
                    "closeGuideFlag", u.getString("closeGuideFlag")));
        }
        JSONObject sp = seed.getJSONObject("sysParams");
        JSONObject params = new JSONObject(true);
        for (String k : new String[]{"latlngFlush", "baseRate", "gjjRate", "u3dSocketIp", "heartConnect", "footPrintDays"}) params.put(k, sp.get(k));
        // the IM password: md5 of the password for phone users, a random one for WeChat users
        return ok().fluentPut("data", data).fluentPut("systemParams", params).fluentPut("inputMark", inputMark(u))
                .fluentPut("waste", u.getString("waste") != null ? u.getString("waste") : u.getString("passwd"))
                .fluentPut("unionId", u.getString("unionId"));
    }

    /** The preference choice lists (seed intentMark: area, floor, loan type, follow) with the user's saved choices marked. */
    private JSONObject inputMark(JSONObject u) {
        JSONObject intent = u.getJSONObject("intent");
        JSONObject mark = obj("inputFlag", u.getString("inputFlag") == null ? "0" : u.getString("inputFlag"));
        for (Object o : seed.getJSONArray("intentMark")) {
            JSONObject g = (JSONObject) o;
            String key = g.getString("attribute"), chosen = intent == null ? null : intent.getString(key);
            if (!MARK_KEYS.contains(key)) continue;
            JSONArray content = new JSONArray();
            int index = -1;
            for (Object e : g.getJSONArray("content")) {
                JSONObject t = (JSONObject) e;
                boolean on = t.getString("transValue").equals(chosen);
                if (on && index < 0) index = content.size();
                content.add(obj("transCode", t.getString("transCode"), "transValue", t.getString("transValue"), "chooseFlag", on ? "1" : "0"));
            }
            mark.put(key, obj("chooseIndex", index, "content", content));
        }
        return mark;
    }

    private JSONObject newClient(JSONObject consultant, String comp, String phone, String name, JSONObject u, String source) {
        long t = now();
        JSONObject base = new JSONObject(true);
        for (String k : BASE_KEYS) base.put(k, "");
        JSONObject c = obj("inputId", id(), "consultantId", consultant.getIntValue("userId"), "compId", comp, "mobilePhone", phone,
                "userName", name == null ? "" : name, "noteName", "", "sex", u == null ? "8" : String.valueOf(u.getIntValue("sex")),
                "userId", u == null ? 0 : u.getIntValue("userId"), "customSource", source, "firstStateType", "01", "currentState", "1",
                "inputTime", t, "updateTime", t, "fatherId", id(), "baseInfo", base,
                "children", new JSONArray(new ArrayList<>(List.of(obj("childId", id(), "processState", "1", "note", "", "noteDate", 0L, "updateTime", t)))),
                "traces", new JSONArray());
        clients.add(c);
        return c;
    }

    private void addTrace(JSONObject c, String childId, String type, String note, long noteDate) {
        c.getJSONArray("traces").add(0, obj("traceId", id(), "childId", childId, "operTime", now(), "traceType", type,
                "note", note == null ? "" : note, "noteDate", noteDate));
    }

    private JSONObject customState(JSONObject consultant, JSONObject customer) {
        int z = consultant.getIntValue("userId"), c = customer.getIntValue("userId");
        for (JSONObject s : states) if (s.getIntValue("consultantId") == z && s.getIntValue("customerId") == c) return s;
        JSONObject s = obj("processId", id(), "consultantId", z, "customerId", c,
                "history", new JSONArray(new ArrayList<>(List.of(obj("processState", "1", "updateTime", customer.getLongValue("registTime"))))));
        states.add(s);
        return s;
    }

    private void message(int to, String type, String content) {
        messages.add(obj("messageId", id(), "userId", to, "msgType", type, "sendType", "1", "content", content, "addTime", now(), "read", false));
    }

    private JSONObject comment(JSONObject c) {
        JSONObject u = user(c.getIntValue("userId"));
        JSONArray ms = new JSONArray();
        for (Object id : c.getJSONArray("modeIds")) {
            JSONObject m = mode((String) id);
            if (m != null) ms.add(obj("modeId", m.getString("modeId"), "modeName", m.getString("modeName"), "modeFormat", m.getString("modeFormat")));
        }
        return obj("userId", String.valueOf(c.getIntValue("userId")), "nickName", u == null ? "" : name(u), "headName", u == null ? "" : u.getString("headName"),
                "sex", u == null ? "8" : String.valueOf(u.getIntValue("sex")), "content", c.getString("content"),
                "updateTime", String.valueOf(c.getLongValue("updateTime")), "scoreTotal", fmt(c.getDoubleValue("scoreTotal")), "modeData", ms);
    }

    private static JSONObject totals(List<JSONObject> cs) {
        return obj("scoreTotal", mean(cs, "scoreTotal"), "scorePrice", mean(cs, "price"), "scoreLocal", mean(cs, "local"),
                "scoreMating", mean(cs, "mating"), "scoreTraffic", mean(cs, "traffic"), "scoreEnv", mean(cs, "enviroment"));
    }

    private static String mean(List<JSONObject> cs, String k) {
        return fmt(cs.stream().mapToDouble(c -> c.getDoubleValue(k)).average().orElse(0));
    }

    private static double avg(JSONObject c) {
        return (c.getIntValue("price") + c.getIntValue("local") + c.getIntValue("mating") + c.getIntValue("traffic") + c.getIntValue("enviroment")) / 5.0;
    }

    /** Percentage of raters who chose the first (best) level; "" when nobody rated (the app shows 100%). */
    private static String percentTop(List<JSONObject> imps, String k) {
        return imps.isEmpty() ? "" : String.valueOf(imps.stream().filter(i -> i.getIntValue(k) == 1).count() * 100 / imps.size());
    }

    private JSONObject activity(JSONObject a) {
        JSONObject p = project(a.getString("projectId"));
        return copy(a).fluentPut("projectName", p == null ? "" : p.getString("projectName"));
    }

    private List<JSONObject> commentsOf(String projectId) {
        return comments.stream().filter(c -> projectId.equals(c.getString("targetId")))
                .sorted(Comparator.comparingLong((JSONObject c) -> c.getLongValue("updateTime")).reversed()).collect(Collectors.toList());
    }

    private List<JSONObject> consultantsOf(String projectId) {
        return users.stream().filter(u -> "2".equals(u.getString("userType")) && projectsFor(u).stream()
                .anyMatch(p -> projectId.equals(p.getString("projectId")))).collect(Collectors.toList());
    }

    private int membersOf(String compId) {
        return (int) users.stream().filter(u -> "3".equals(u.getString("userType")) && binding(u, compId) != null).count();
    }

    /** The projects a consultant represents: the listed ones, else every project of their companies. */
    private List<JSONObject> projectsFor(JSONObject u) {
        JSONArray ids = u.getJSONArray("projects");
        if (ids != null) return ids.stream().map(i -> project((String) i)).filter(Objects::nonNull).collect(Collectors.toList());
        return u.getJSONArray("comps").stream().flatMap(b -> projectsOf(((JSONObject) b).getString("compId")).stream()).collect(Collectors.toList());
    }

    private List<JSONObject> projectsOf(String compId) {
        return projects.stream().filter(p -> p.getString("compId").equals(compId)).collect(Collectors.toList());
    }

    private static List<JSONObject> modes(JSONObject p) {
        return list(p, "modes");
    }

    private JSONObject mode(String id) {
        return projects.stream().flatMap(p -> modes(p).stream()).filter(m -> m.getString("modeId").equals(id)).findFirst().orElse(null);
    }

    private JSONObject project(String id) {
        return projects.stream().filter(p -> p.getString("projectId").equals(id)).findFirst().orElse(null);
    }

    private JSONObject company(String id) {
        return companies.stream().filter(c -> c.getString("compId").equals(id)).findFirst().orElse(null);
    }

    /** The caller's company: the compId header, which must name a known company. */
    private String compOf(Req r) {
        if (company(r.compId) == null) throw new Fail(98);
        return r.compId;
    }

    private static JSONObject binding(JSONObject u, String compId) {
        for (Object o : u.getJSONArray("comps")) if (compId.equals(((JSONObject) o).getString("compId"))) return (JSONObject) o;
        return null;
    }

    private JSONObject user(int id) {
        return users.stream().filter(u -> u.getIntValue("userId") == id).findFirst().orElse(null);
    }

    private JSONObject userByPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.getString("mobilePhone"))).findFirst().orElse(null);
    }

    private JSONObject wechatUser(String unionId, String openId) {
        return users.stream().filter(u -> unionId != null && unionId.equals(u.getString("unionId"))
                || openId != null && openId.equals(u.getString("openId"))).findFirst().orElse(null);
    }

    private JSONObject me(Req r) {
        JSONObject u = r.me == null ? null : user(r.me);
        if (u == null) throw new Fail(98);
        return u;
    }

    private JSONObject consultant(Req r) {
        JSONObject u = me(r);
        if (!"2".equals(u.getString("userType"))) throw new Fail(98);
        return u;
    }

    private List<JSONObject> mine(Req r) {
        int me = me(r).getIntValue("userId");
        return clients.stream().filter(c -> c.getIntValue("consultantId") == me).collect(Collectors.toList());
    }

    private JSONObject myClient(Req r, String key, String value) {
        return mine(r).stream().filter(c -> value.equals(c.getString(key))).findFirst().orElseThrow(() -> new Fail(98));
    }

    private JSONObject clientUser(JSONObject c) {
        return c.getIntValue("userId") == 0 ? null : user(c.getIntValue("userId"));
    }

    private String clientName(JSONObject c) {
        JSONObject u = clientUser(c);
        return !c.getString("noteName").isEmpty() ? c.getString("noteName") : !c.getString("userName").isEmpty() ? c.getString("userName")
                : u == null ? c.getString("mobilePhone") : name(u);
    }

    private static String name(JSONObject u) {
        String n = u.getString("nickName");
        return n != null && !n.isEmpty() ? n : u.getString("userName") != null && !u.getString("userName").isEmpty() ? u.getString("userName") : u.getString("mobilePhone");
    }

    private static long count(List<JSONObject> cs, String state) {
        return cs.stream().filter(c -> state.equals(c.getString("currentState"))).count();
    }

    /**
     * Geocodes an address the app stored (it sends the name only): the map stand-in names each
     * place "<city> lat,lng", so the position is the "lat,lng" at its end; other addresses have none.
     */
    private static String latlng(String place) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(-?\\d+\\.\\d+),(-?\\d+\\.\\d+)$").matcher(place == null ? "" : place);
        return m.find() ? m.group(1) + "," + m.group(2) : "";
    }

    private static boolean contains(String s, String part) {
        return s != null && s.contains(part);
    }

    private JSONObject page(List<JSONObject> rows, Req r) {
        int no = Math.max(1, r.num("pageNo", 1)), size = Math.max(1, r.num("pageSize", 10));
        int from = Math.min(rows.size(), (no - 1) * size), to = Math.min(rows.size(), from + size);
        return ok().fluentPut("from", from < to ? from + 1 : 0).fluentPut("to", to).fluentPut("totalCount", rows.size())
                .fluentPut("data", new ArrayList<>(rows.subList(from, to)));
    }

    /** Dates the app sends: "yy-MM-dd" (follow-ups), "yyyy-MM-dd", or epoch ms; empty = 0. */
    private static long date(String s) {
        if (s == null || s.isEmpty()) return 0;
        if (s.matches("\\d{9,}")) return Long.parseLong(s);
        try {
            return new SimpleDateFormat(s.matches("\\d{4}-.*") ? "yyyy-MM-dd" : "yy-MM-dd").parse(s).getTime();
        } catch (ParseException e) {
            throw new Fail(98);
        }
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static JSONObject parse(String text) {
        try {
            JSONObject o = JSON.parseObject(text);
            if (o == null) throw new Fail(98);
            return o;
        } catch (com.alibaba.fastjson.JSONException e) {
            throw new Fail(98);
        }
    }

    private static String fmt(double d) {
        return String.format(Locale.US, "%.1f", d);
    }

    private String id() {
        return String.valueOf(seq++);
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    static JSONObject ok() {
        return obj("operFlag", "1000");
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject copy(JSONObject o) {
        JSONObject c = new JSONObject(true);
        c.putAll(o);
        return c;
    }

    private static JSONArray orEmpty(JSONArray a) {
        return a == null ? new JSONArray() : a;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    private static Raw html(String body) {
        return new Raw(200, "text/html;charset=UTF-8",
                ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8), null);
    }

    private static Raw notFound() {
        return new Raw(404, "text/plain", new byte[0], null);
    }

    /** The picture served for every seeded image: a small PNG made here. */
    private static byte[] placeholderPng() {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, (x / 16 + y / 16) % 2 == 0 ? 0xC8A064 : 0x506E8C);
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
