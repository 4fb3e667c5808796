package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Plain stand-in for the app's own backend, which can't be had. Serves the content API (api/VideoApi,
 * UserApi), the log API, the ring/business backend (api/ApiUrls, RingService), the H5 pages,
 * check_status, media placeholders and video sites' share links on 127.0.0.1, from the data files in stubs/backend/data and
 * from what the requests store: profiles, favourites, works, logs, uploads, SMS codes and orders,
 * all in memory. An order is never paid unless a test calls markPaid. The app is pointed here by the
 * system property xiu.backend (app.network.BackendRedirect).
 */
public final class BackendServer {
    private static final String DATA_DIR = "stubs/backend/data";
    private static volatile BackendServer current;

    private interface Route {
        JsonObject handle(JsonObject req);
    }

    private final HttpServer http;
    private final String base;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject data = new JsonObject();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> ringRoutes = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    private final Map<String, JsonObject> profiles = new HashMap<>();
    private final Map<String, Set<String>> collects = new HashMap<>();
    private final Map<String, Set<String>> preCollects = new HashMap<>();
    private final Map<String, List<JsonObject>> works = new HashMap<>();
    private final Map<String, Integer> freeCounts = new HashMap<>();
    private final Map<String, Set<String>> ringCollects = new HashMap<>();
    private final Map<String, Set<String>> vrbtSettings = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> logs = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, String> aiResults = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        File[] files = new File(DATA_DIR).listFiles((d, n) -> n.endsWith(".json"));
        if (files == null) throw new IOException("no data in " + new File(DATA_DIR).getAbsolutePath());
        for (File f : files) {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).replace("{base}", base);
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
        }
        contentRoutes();
        userRoutes();
        ringBackendRoutes();
        http.createContext("/", this::exchange);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts a server on a free port and sets xiu.backend to its address. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        current = server;
        System.setProperty("xiu.backend", "127.0.0.1:" + server.port());
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (current == this) {
            current = null;
            System.clearProperty("xiu.backend");
        }
    }

    /** "127.0.0.1:PORT" of the running server. */
    public static String address() {
        return "127.0.0.1:" + current.port();
    }

    /** The test's own call: marks an order paid (the app's calls never do). */
    public synchronized boolean markPaid(String orderNo) {
        JsonObject order = orders.get(orderNo);
        if (order == null) return false;
        order.addProperty("paid", true);
        order.addProperty("status", "paid");
        return true;
    }

    public synchronized List<JsonObject> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Stored log records whose path starts with the prefix ("" for all). */
    public synchronized int logCount(String pathPrefix) {
        int n = 0;
        for (JsonObject log : logs) if (log.get("path").getAsString().startsWith(pathPrefix)) n++;
        return n;
    }

    public synchronized List<JsonObject> logs() {
        return new ArrayList<>(logs);
    }

    /** The last code "sent" to the mobile (also printed to stdout), null if none is pending. */
    public synchronized String sentCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend stand-in on " + server.base + " (run the app with -Dxiu.backend=" + address() + ")");
        Thread.currentThread().join();
    }

    // ---- content API (api/VideoApi): lists drawn from the data files, filtered by the request ----

    private void contentRoutes() {
        String c = "/client/video/";
        page(c + "search", "videos", "keyword~name,tags,creator");
        page(c + "search_mix", "videos", "keyword~name,tags,creator", "columns_id>columns_ids");
        page(c + "search_wp", "videos", "kind=video", "keyword~name,tags,creator");   // the app's 动态 tab
        page(c + "search_recommend_video_list", "videos", "kind=wallpaper", "keyword~name,tags,creator");   // the 静态 tab
        page("/client/user/by_creator", "videos", "keyword>creator");
        page(c + "by_tag", "videos", "tag_name>tags", "keyword>tags", "creator>creator", "columns_id>columns_ids");
        for (String p : new String[]{"by_columns", "by_columns_new", "by_festival_columns_id"}) {
            page(c + p, "videos", "columns_id>columns_ids");
        }
        page(c + "by_hot_columns_id", "videos", "hot_columns_id>columns_ids");
        page(c + "by_wp_columns_v2", "videos", "kind=wallpaper", "columns_id>columns_ids", "category_id>columns_ids");   // category_id: the second column
        page(c + "by_avatar_columns", "videos", "kind=avatar", "columns_id>columns_ids");
        for (String p : new String[]{"by_category_id", "by_category_id_v2", "by_category_id_v3", "query_tab_video_list"}) {
            page(c + p, "videos", "kind=video", "category_id>category_id");
        }
        page(c + "by_compilation_id_v2", "videos", "columns_id>compilation_id");
        page(c + "by_function_rank_id", "videos", "rank_id>columns_ids");
        page(c + "query_lwp_search_keyword_list", "videos", "kind=video", "recommend=true");
        page(c + "query_wp_search_keyword_list", "videos", "kind=wallpaper", "recommend=true");
        page(c + "by_recommend_enter", "videos", "recommend=true");
        page(c + "query_original_recommend", "videos", "kind=video", "recommend=true");
        page(c + "query_wp_original_recommend", "videos", "kind=wallpaper", "recommend=true");
        page(c + "query_dy_nickname_list", "videos", "kind=video");
        page(c + "by_amuse_id", "videos", "amuse_id>columns_ids");
        page(c + "query_batch_wp_content", "videos", "mulit=true");
        page(c + "query_interactive_wp_content", "videos", "interactive=true");
        page(c + "query_gravity_content", "videos", "gravity=true");
        page(c + "query_time_wp_list", "videos", "?time_wp_list");
        page(c + "by_home_enter", "videos", "home_enter_id>home_enter_ids", "columns_id>columns_ids");   // home_enter_id: the skin tab (1 dynamic, 2 static)
        page(c + "query_videos_by_topic_id", "videos", "query_value>columns_ids");
        page(c + "query_videos_by_hotspot_id", "videos", "query_value>columns_ids");
        page(c + "by_theme_id", "videos", "theme_id>columns_ids");
        page(c + "query_compilation_list_v3", "compilations");
        page(c + "query_search_keyword_list_v3", "hot_keywords");
        page(c + "query_hot_search_list", "hot_search", "type>type");
        page(c + "query_lovers_template_list", "qr_templates", "kind=lovers");
        page(c + "query_payment_template_list", "qr_templates", "kind=payment");
        page(c + "query_theme_list", "themes");
        page(c + "by_create_columns_id", "templates", "columns_id>columns_id");
        page("/client/create_mould/query_mould_list", "moulds");
        page("/client/widget/query_widget_list", "widgets");
        page("/client/widget/query_subject_list", "subjects");
        page("/client/columns/query_hot_columns_list", "columns", "group=hot");
        page("/client/columns/query_festival_columns_list", "columns", "group=festival");
        page("/client/columns/query_create_columns_list", "columns", "group=create");
        list("/client/columns/query_wp_columns_list", "columns", "group=wp");
        list("/client/columns/query_wp_second_columns_list", "columns", "group=wp_second", "columns_id>parent_id");
        list("/client/columns/query_avatar_columns_list", "columns", "group=avatar");
        list("/client/columns/query_home_columns_list", "columns", "group=home");
        list("/client/columns/query_home_enter_list", "home_enters", "type>list");   // the request's type: 1 the home row, 2 the more page
        list("/client/widget/query_widgets_by_subject_id", "widgets", "subject_id>subject_id");
        list(c + "query_rank_list", "ranks");
        list(c + "query_function_rank_list", "function_ranks");
        list(c + "query_find_info_list", "found");
        list(c + "query_search_recommend_keywords", "recommend_words");
        list("/client/ai/query_painting_style_list", "ai_home_styles");
        list("/client/ai/query_img_style_list", "ai_styles");
        list("/client/ai/query_img_keyword_list", "ai_keywords");
        list("/client/common/query_ab_config", "ab_config");
        object("/client/common/query_config_info", "app");
        object("/client/common/query_click_data", "click_data");
        object("/client/video/query_inner_adv", "inner_adv");
        object("/client/video/query_diy_wp_preview_video", "diy_preview");
        object("/client/common/query_init_cate_url", "init_cate_url");
        routes.put("/client/location/query_info", req -> {   // the number's first seven digits name its place, else a mobile number's first three its carrier
            String number = str(req, "query_value");
            JsonElement place = number.length() < 7 ? null : data.getAsJsonObject("location").get(number.substring(0, 7));
            if (place == null && number.length() == 11) place = data.getAsJsonObject("carriers").get(number.substring(0, 3));
            for (Map.Entry<String, JsonElement> area : data.getAsJsonObject("area_codes").entrySet()) {   // else a landline's area code its city
                if (place == null && number.startsWith(area.getKey())) place = new JsonPrimitive(area.getValue().getAsString() + " 固话");
            }
            return place == null ? fail("1003", "未知号码") : ok(place);
        });
        routes.put(c + "query_amuse_list", req -> page(new JsonArray(), req, expand(data.get("amuse"))));
        routes.put(c + "by_id", req -> {
            JsonArray found = select("videos", req, "query_value>id");
            return found.size() == 0 ? fail("1002", "视频不存在") : page(found, req, found.get(0));
        });
        routes.put(c + "by_rank_id", req -> ok(wrap("video_list", select("videos", req, "rank_id>columns_ids"))));
        routes.put(c + "query_same_creator_production", req -> {
            JsonArray all = select("videos", req, "creator_id>creator_id");
            JsonObject r = page(all, req);
            JsonObject d = wrap("video_list", r.getAsJsonArray("data"));
            d.addProperty("total_count", all.size());
            r.add("data", d);
            return r;
        });
        routes.put(c + "query_similar_production", req -> page(similar(req), req));
        routes.put(c + "query_same_production", req -> {
            JsonObject r = page(similar(req), req);
            r.add("data", wrap("video_list", r.getAsJsonArray("data")));
            return r;
        });
        routes.put(c + "query_similar_theme", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement t : select("themes", req)) {
                if (!str(req, "theme_id").equals(str(t.getAsJsonObject(), "id"))) out.add(t);
            }
            return page(out, req);
        });
        routes.put(c + "search_mix_new", req -> {
            JsonObject r = page(select("videos", req, "keyword~name,tags,creator"), req);
            JsonObject d = wrap("video_list", r.getAsJsonArray("data"));
            JsonArray cols = select("columns", req, "keyword~name");
            if (cols.size() > 0) {   // a keyword naming a column jumps to it
                JsonObject jump = new JsonObject();
                jump.addProperty("ability_type", 1);
                jump.add("columns_id", cols.get(0).getAsJsonObject().get("id"));
                d.add("jump_info", jump);
            }
            r.add("data", d);
            return r;
        });
        routes.put("/client/ai/query_img_desc", req -> {
            JsonArray descs = data.getAsJsonArray("img_descs");
            return ok(descs.get(random.nextInt(descs.size())));
        });
        routes.put("/client/ai/submit_gc_req", req -> {
            if (str(req, "desc").isEmpty()) return fail("1001", "请输入描述");
            String id = "ai" + (++seq);
            aiResults.put(id, base + "/media/ai/" + id + ".png");   // rendered by the placeholder maker
            return ok(submitted(id));
        });
        Route fromUpload = req -> {
            String url = uploadUrl(str(req, "media_id"));
            if (url == null) return fail("1002", "图片不存在");
            String id = "ai" + (++seq);
            aiResults.put(id, url);   // the renderer gives back the uploaded image
            return ok(submitted(id));
        };
        routes.put("/client/ai/submit_painting_req", fromUpload);
        routes.put("/client/ai/submit_matting_request", fromUpload);
        Route aiResult = req -> {
            String url = aiResults.get(str(req, "request_id"));
            JsonObject d = new JsonObject();
            d.addProperty("status", url == null ? 0 : 1);
            d.addProperty("return_msg", url == null ? "任务不存在" : "成功");
            d.addProperty("img_url", url);
            if (url != null) {   // the work is published as a static wallpaper the player opens
                JsonObject v = new JsonObject();
                v.addProperty("id", 900000 + Integer.parseInt(str(req, "request_id").substring(2)));
                v.addProperty("name", "AI作品");
                v.addProperty("cover", url);
                v.addProperty("video_url", url);
                v.addProperty("type", 2);
                d.add("video", v);
            }
            return ok(d);
        };
        routes.put("/client/ai/query_gc_result", aiResult);
        routes.put("/client/ai/query_painting_result", aiResult);
        routes.put("/client/ai/query_matting_result", req -> {
            String url = aiResults.get(str(req, "request_id"));
            JsonObject d = new JsonObject();
            d.addProperty("status", url == null ? 0 : 1);
            d.addProperty("msg", url == null ? "任务不存在" : "成功");
            d.addProperty("url", url);
            return ok(d);
        });
        for (String p : new String[]{"save_operate_log", "save_create_operate_log", "save_bell_operate_log",
                "save_resource_charge_log", "save_user_action_log", "save_wp_operate_log", "save_preferent_select_log",
                "save_ab_test_log", "save_bell_log"}) {
            routes.put("/client/log/" + p, req -> ok(null));   // stored by exchange()
        }
    }

    // ---- content API (api/UserApi): per-user state keyed by uid (udid before sign-in) ----

    private void userRoutes() {
        String u = "/client/user/";
        routes.put(u + "query_user_info", req -> {
            JsonObject p = profile(req);
            if (!str(req, "mobile").isEmpty()) p.addProperty("mobile", str(req, "mobile"));
            return ok(p);
        });
        for (final String field : new String[]{"nick_name", "description", "avatar", "gender", "birthday"}) {
            routes.put(u + "edit_" + field, req -> {
                if (str(req, field).isEmpty()) return fail("1001", "内容不能为空");
                profile(req).add(field, req.get(field));
                return ok(null);
            });
        }
        routes.put(u + "save_favorite", req -> {
            profile(req).addProperty("favorite", str(req, "content"));
            return ok(null);
        });
        routes.put(u + "save_advice", req -> ok(null));
        routes.put(u + "cancel_account_new", req -> {
            String key = userKey(req);
            profiles.remove(key);
            collects.remove(key);
            preCollects.remove(key);
            works.remove(key);
            freeCounts.remove(key);
            return ok(null);
        });
        routes.put(u + "save_collect", req -> addVideo(collects, req, str(req, "video_id")));
        routes.put(u + "save_pre_collect", req -> addVideo(preCollects, req, str(req, "video_id")));
        routes.put(u + "delete_collect", req -> {
            set(collects, userKey(req)).remove(str(req, "related_id"));
            return ok(null);
        });
        routes.put(u + "delete_pre_collect", req -> {
            set(preCollects, userKey(req)).remove(str(req, "related_id"));
            return ok(null);
        });
        routes.put(u + "sync_pre_collect", req -> {
            Set<String> pre = set(preCollects, userKey(req));
            JsonArray ids = new JsonArray();
            for (String id : pre) ids.add(id);
            set(collects, userKey(req)).addAll(pre);
            pre.clear();
            return ok(ids);
        });
        routes.put(u + "save_collect_batch_sync", req -> {
            JsonArray ids = new JsonArray();
            if (req.has("collect_list")) {
                for (JsonElement e : req.getAsJsonArray("collect_list")) {
                    JsonObject v = e.getAsJsonObject().getAsJsonObject("video");
                    if (v != null && video(str(v, "id")) != null) {
                        set(collects, userKey(req)).add(str(v, "id"));
                        ids.add(str(v, "id"));
                    }
                }
            }
            return ok(ids);
        });
        routes.put(u + "query_collect_page", req -> {
            List<String> ids = new ArrayList<>(set(collects, userKey(req)));
            JsonArray out = new JsonArray();
            for (int i = ids.size() - 1; i >= 0; i--) out.add(video(ids.get(i)));   // newest first
            return page(out, req);
        });
        routes.put(u + "query_leave_count", req -> {
            JsonObject d = new JsonObject();
            int left = freeCount(req);
            d.addProperty("limit", !bool(req, "vip") && left <= 0);
            d.addProperty("leave_count", left);
            return ok(d);
        });
        routes.put(u + "report_free_count", req -> {
            freeCounts.put(userKey(req), Math.max(0, freeCount(req) - 1));
            return ok(null);
        });
        Route createUpload = req -> {
            String mediaId = "m" + (++seq);
            String ext = str(req, "file_name").endsWith(".mp4") || req.has("title") ? ".mp4" : ".jpg";
            uploads.put(mediaId + ext, new byte[0]);   // filled by the upload itself
            JsonObject d = new JsonObject();
            d.addProperty("endpoint", base);
            d.addProperty("bucket_name", "media");
            d.addProperty("object_name", "upload/" + mediaId + ext);
            d.addProperty("media_id", mediaId);
            d.addProperty("access_key_id", "local");
            d.addProperty("access_key_secret", "local");
            d.addProperty("security_token", "local");
            // the VOD client's auth and address: base64 JSON, as the VOD service hands them out
            d.addProperty("upload_auth", java.util.Base64.getEncoder().encodeToString(
                    "{\"AccessKeyId\":\"local\",\"AccessKeySecret\":\"local\",\"SecurityToken\":\"local\"}".getBytes(StandardCharsets.UTF_8)));
            d.addProperty("upload_address", java.util.Base64.getEncoder().encodeToString(("{\"Endpoint\":\"" + base
                    + "\",\"Bucket\":\"media\",\"FileName\":\"upload/" + mediaId + ext + "\"}").getBytes(StandardCharsets.UTF_8)));
            return ok(d);
        };
        routes.put(u + "create_upload_image", createUpload);
        routes.put(u + "create_upload_video", createUpload);
        Route saveWork = req -> {
            JsonObject w = new JsonObject();
            w.addProperty("id", ++seq);
            w.addProperty("media_id", str(req, "video_id"));
            w.addProperty("name", str(req, "title"));
            w.addProperty("cover", str(req, "pic_url"));
            w.addProperty("video_url", uploadUrl(str(req, "video_id")));
            works.computeIfAbsent(userKey(req), k -> new ArrayList<>()).add(0, w);
            return ok(null);
        };
        routes.put(u + "save_check_video", saveWork);
        routes.put(u + "save_check_wp", saveWork);
        routes.put(u + "delete_user_production", req -> {
            List<JsonObject> list = works.computeIfAbsent(userKey(req), k -> new ArrayList<>());
            for (int i = list.size() - 1; i >= 0; i--) {
                if (str(list.get(i), "media_id").equals(str(req, "media_id"))) list.remove(i);
            }
            return ok(null);
        });
        routes.put(u + "query_user_production_new", req -> {
            JsonArray all = new JsonArray();
            for (JsonObject w : works.computeIfAbsent(userKey(req), k -> new ArrayList<>())) all.add(w);
            JsonObject r = page(all, req);
            r.add("data", wrap("list", r.getAsJsonArray("data")));
            return r;
        });
    }

    // ---- ring / business backend (api/ApiUrls, RingService): flat envelopes, user by mobile ----

    private void ringBackendRoutes() {
        ringRoutes.put("/client/common/query_config_info", req -> ring(data.getAsJsonObject("ring_config")));
        ringRoutes.put("/client/common/query_custom_config", req -> ring(data.getAsJsonObject("custom_config")));
        ringRoutes.put("/client/webpay/query_enable_webpay",
                req -> data.getAsJsonObject("ring_config").get("enable_webpay").getAsBoolean() ? ring(null) : ringFail("1003", "暂不支持"));
        ringRoutes.put("/client/biz/find_mobile_by_unisdk_new", req -> ringFail("1004", "未获取到本机号码"));
        for (String p : new String[]{"/client/user/query_info", "/client/user/query_info_by_mobile",
                "/client/user/query_info_by_mobile_for_mobile"}) {
            ringRoutes.put(p, req -> ringWithUser(null, req));
        }
        ringRoutes.put("/client/biz/send_login_code", req -> sendCode(req, null));
        ringRoutes.put("/client/user/login", req -> {
            if (!checkCode(req, "login_code")) return ringFail("1001", "验证码错误");
            return ringWithUser(null, req);
        });
        // Operator ordering: an order is created and a code sent; verifying the code leaves it unpaid.
        Route operatorOrder = req -> sendCode(req, newOrder("operator", req));
        ringRoutes.put("/client/biz/send_biz_sms", operatorOrder);
        ringRoutes.put("/client/biz/send_biz_sms_for_tone", operatorOrder);
        // The first step names the operator (China Mobile here) and sends the order code; no user comes back, as nothing is paid yet.
        ringRoutes.put("/client/biz/open_set_first_step", req -> {
            JsonObject r = operatorOrder.handle(req);
            if (r.get("flag").getAsBoolean()) {
                r.remove("user");
                r.addProperty("operator_type", 1);
            }
            return r;
        });
        Route verify = req -> {
            if (!checkCode(req, "code")) return ringFail("1001", "验证码错误");
            JsonObject r = ringWithUser(null, req);
            r.addProperty("flag", false);
            r.addProperty("code", "2001");
            r.addProperty("msg", "订单未支付");
            return r;
        };
        ringRoutes.put("/client/biz/verify_open_for_tone", verify);
        ringRoutes.put("/client/biz/verify_open", req -> {
            if (req.has("code") && !checkCode(req, "code")) return ringFail("1001", "验证码错误");   // the pre-check sends no code
            JsonObject order = newOrder("operator", req);
            JsonObject r = ringWithUser(null, req);
            r.add("order_no", order.get("order_no"));
            r.addProperty("flag", false);
            r.addProperty("code", "2001");
            r.addProperty("msg", "订单未支付");
            return r;
        });
        // Web pay: orders are created, never paid by the app's own calls.
        for (String p : new String[]{"create_wx_order", "create_ali_order", "create_wx_once_order", "create_contract_order",
                "create_series_ali_order", "create_ali_once_order", "create_ali_rec_order", "create_ali_welfare_order",
                "create_detail_order", "create_main_order"}) {
            ringRoutes.put("/client/webpay/" + p, req -> {
                JsonObject order = newOrder("webpay", req);
                String body = payBody(order, p.startsWith("create_wx"));
                JsonObject r = ring(null);
                r.add("charge_product_id", order.get("charge_product_id"));
                r.addProperty("ali_body", body);
                r.addProperty("wx_body", body);
                r.addProperty("order_body", body);
                r.add("order_no", order.get("order_no"));
                return r;
            });
        }
        ringRoutes.put("/client/webpay/update_order_status", req -> {
            JsonObject order = orders.get(str(req, "order_no"));
            if (order == null) return ringFail("1002", "订单不存在");
            order.addProperty("client_status", str(req, "status"));   // the client's word; never marks paid
            return ring(null);
        });
        ringRoutes.put("/client/webpay/query_user_contract", req -> {
            JsonObject r = ring(null);
            int product = 0;
            for (JsonObject o : orders.values()) {
                if (o.get("paid").getAsBoolean() && str(o, "user").equals(ringKey(req))) product = o.get("charge_product_id").getAsInt();
            }
            r.addProperty("charge_product_id", product);
            r.addProperty("enable_force_contract_after_open", false);
            return r;
        });
        ringRoutes.put("/client/webpay/query_webpay_meals", req -> {
            JsonObject r = ringWithUser(null, req);
            r.add("meals", data.get("products"));
            return r;
        });
        ringRoutes.put("/client/webpay/query_main_webpay_meals", req -> {
            JsonObject r = ringWithUser(null, req);
            r.add("meals", data.get("meals"));
            return r;
        });
        ringRoutes.put("/client/webpay/query_detail_webpay_meals", req -> {
            JsonObject r = ringWithUser(null, req);
            JsonArray ali = new JsonArray(), wx = new JsonArray();
            for (JsonElement m : data.getAsJsonArray("meals")) (intOf(m.getAsJsonObject(), "operator_type", 1) == 2 ? wx : ali).add(m);
            r.add("aliMeals", ali);
            r.add("wxMeals", wx);
            return r;
        });
        ringRoutes.put("/client/webpay/query_detail_meal_enter", req -> {
            JsonObject r = ringWithUser(null, req);
            r.add("show_detail_meal_enter", data.get("show_detail_meal_enter"));
            return r;
        });
        ringRoutes.put("/client/ring/ldx/query_first_columns", req -> {
            JsonObject r = ring(null);
            r.add("columns_list", data.get("columns"));
            r.add("hotword_list", data.get("hotwords"));
            r.add("banner_list", data.get("banners"));
            return r;
        });
        ringRoutes.put("/client/ring/ldx/query_second_columns",
                req -> ring(wrap("columns_list", select("categories", req, "columns_id>parent_id"))));
        ringRoutes.put("/client/ring/ldx/query_columns_content", req -> ringPage(select("rings", req, "key_word>columns_id"), req));
        ringRoutes.put("/client/ring/ldx/query_search_list", req -> ringPage(select("rings", req, "key_word~name,author"), req));
        ringRoutes.put("/client/search/query_suggest_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : select("rings", req, "wid~name,author")) {
                JsonObject s = new JsonObject();
                s.add("name", e.getAsJsonObject().get("name"));
                list.add(s);
            }
            return ring(wrap("list", list));
        });
        ringRoutes.put("/client/biz/collect", req -> {
            Set<String> set = set(ringCollects, ringKey(req));
            if (intOf(req, "type", 1) == 2) set.remove(str(req, "the_id"));
            else set.add(str(req, "the_id"));
            return ring(null);
        });
        ringRoutes.put("/client/user/query_collect_list_new", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("rings")) {
                if (set(ringCollects, ringKey(req)).contains(str(e.getAsJsonObject(), "id"))) out.add(e);
            }
            return ringPage(out, req);
        });
        ringRoutes.put("/client/common/save_user_active", req -> {
            JsonObject r = ring(null);
            r.addProperty("adid", str(req, "adid").isEmpty() ? "ad-" + ringKey(req) : str(req, "adid"));
            return r;
        });
        for (String p : new String[]{"/client/log/save", "/client/common/save_error_log", "/client/biz/notify_telecom_result"}) {
            ringRoutes.put(p, req -> ring(null));   // stored by exchange()
        }
        // Video ring-back tones (RingService): setting one needs a paid operator order.
        String v = "/client/ring/vrbt/";
        ringRoutes.put(v + "query_vrbt_list", req -> ringPage(select("videos", req, "kind=video"), req));
        ringRoutes.put(v + "query_unicom_vrbt_list", req -> ringPage(select("vrbt", req), req));
        ringRoutes.put(v + "query_setting_vrbt_list", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("videos")) {
                if (set(vrbtSettings, ringKey(req)).contains(str(e.getAsJsonObject(), "video_id"))) out.add(e);
            }
            return ringPage(out, req);
        });
        ringRoutes.put(v + "delete_vrbt", req -> {
            set(vrbtSettings, ringKey(req)).clear();
            return ring(null);
        });
        ringRoutes.put("/client/biz/send_vrbt_sms", req -> vrbt(sendCode(req, null), req));
        ringRoutes.put("/client/biz/set_vrbt_first_step", req -> vrbt(sendCode(req, null), req));
        ringRoutes.put("/client/biz/validate_vrbt", req -> {
            JsonObject r = vrbt(ring(null), req);
            boolean ok = checkCode(req, "code");
            r.addProperty("validate_status", ok);
            r.addProperty("show_msg", ok ? "验证成功" : "验证码错误");
            return r;
        });
        ringRoutes.put("/client/biz/set_vrbt", req -> {
            JsonObject r = vrbt(ring(null), req);
            boolean vip = r.get("vrbt_vip").getAsBoolean();
            if (vip) set(vrbtSettings, ringKey(req)).add(str(req, "tone_id"));
            r.addProperty("successed", vip);
            r.addProperty("show_msg", vip ? "设置成功" : "请先开通视频彩铃会员");
            return r;
        });
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(ex.getRequestMethod())) {
                get(ex, path);
                return;
            }
            JsonObject resp;
            synchronized (this) {
                if ("PUT".equals(ex.getRequestMethod()) || path.startsWith("/media/upload/")) {
                    String name = path.substring(path.lastIndexOf('/') + 1);
                    uploads.put(name, firstPart(body, type));
                    resp = ok(new JsonPrimitive(base + "/media/upload/" + name));
                } else if (path.equals("/client/user/upload_log") || path.equals("/client/user/upload_avatar")) {
                    String name = "u" + (++seq) + (path.endsWith("avatar") ? ".png" : ".txt");
                    uploads.put(name, firstPart(body, type));
                    log(path, new JsonObject());
                    resp = ok(null);
                    resp.addProperty("file_url", base + "/media/upload/" + name);
                } else {
                    JsonObject req = parse(body);
                    boolean ringReq = req.has("operator_type") && !req.has("query_type");
                    Route route = ringReq && ringRoutes.containsKey(path) ? ringRoutes.get(path) : routes.get(path);
                    if (route == null) route = ringRoutes.get(path);
                    if (route == null) {
                        send(ex, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                    if (path.contains("/log/") || path.endsWith("save_error_log") || path.endsWith("save_advice")
                            || path.endsWith("notify_telecom_result") || path.endsWith("save_user_active")) {
                        log(path, req);
                    }
                    resp = route.handle(req);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(resp).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void get(HttpExchange ex, String path) throws IOException {
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.endsWith("/check_status")) {
            JsonObject r = data.getAsJsonObject("check_status").deepCopy();
            r.addProperty("flag", true);
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(r).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/client/h5/") && data.getAsJsonObject("h5").has(name)) {
            String title = data.getAsJsonObject("h5").get(name).getAsString();
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                    + title + "</h1><p>" + ex.getRequestURI().getRawQuery() + "</p></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/share/")) {
            // A video site's share link, /share/<site>/<id>[/]: it redirects to the site's video page,
            // /share/page/<site>/<id>, whose <video> plays through an address that redirects to the file
            // (Douyin's "playwm": the copy with a watermark; the other sites' plain "play").
            String[] parts = path.split("/");   // a trailing slash leaves no empty last part
            String kind = parts.length > 3 ? parts[2] : "";
            String id = parts[parts.length - 1];
            if (kind.equals("page")) {
                String play = parts[3].equals("v.douyin.com") ? "/share/playwm/" : "/share/play/";
                String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + id + "</title></head><body>"
                        + "<video src=\"" + base + play + id + "\"></video></body></html>";
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else {
                String to = kind.equals("playwm") ? "/media/video/" + id + "_wm.mp4"
                        : kind.equals("play") ? "/media/video/" + id + ".mp4" : "/share/page/" + kind + "/" + id;
                ex.getResponseHeaders().set("Location", base + to);
                ex.sendResponseHeaders(302, -1);
            }
        } else if (path.equals("/media/recommend.json")) {
            Map<String, JsonArray> byCategory = new LinkedHashMap<>();
            for (JsonElement e : select("videos", new JsonObject(), "kind=video")) {
                byCategory.computeIfAbsent(str(e.getAsJsonObject(), "category_id"), k -> new JsonArray()).add(e);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : byCategory.entrySet()) {
                JsonObject cv = new JsonObject();
                cv.addProperty("category_id", Integer.parseInt(e.getKey()));
                cv.add("video_list", e.getValue());
                out.add(cv);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/media/upload/")) {
            byte[] bytes;
            synchronized (this) {
                bytes = uploads.get(name);
            }
            if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, mime(name), bytes);
        } else {
            byte[] bytes = !name.endsWith(".zip") ? placeholder(name)
                    : path.startsWith("/media/theme/") ? zipOf("desk.png", "lock_screen.png", "icon_phone.png", "icon_message.png", "icon_camera.png", "icon_bzxx.png")
                    : path.startsWith("/media/gravity/") ? zipOf("back.jpg", "layer1.png", "layer2.png")
                    : path.startsWith("/media/widget/") ? zipOf(widgetFiles(name))
                    : placeholder(name);
            if (bytes == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, mime(name), bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    /** Small media made on the spot: a 4x4 image coloured by the name, a clip or a ring tone made by ffmpeg, a zip, a text. */
    private static byte[] placeholder(String name) throws IOException {
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        switch (ext) {
            case "png": case "jpg": case "jpeg": case "webp": case "gif": {
                BufferedImage img = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
                Color color = new Color(name.hashCode() & 0xFFFFFF);
                for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) img.setRGB(x, y, color.getRGB());
                ImageIO.write(img, ext.equals("jpg") || ext.equals("jpeg") ? "jpg" : ext.equals("gif") ? "gif" : "png", out);
                return out.toByteArray();
            }
            case "mp4": case "mp3":
                return clip(name, ext);
            case "zip": case "apk": {
                try (ZipOutputStream zip = new ZipOutputStream(out)) {
                    zip.putNextEntry(new ZipEntry("placeholder.txt"));
                    zip.write(name.getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
                return out.toByteArray();
            }
            case "pag":   // the PAG signature and version, then the template's one image layer
                out.write(new byte[]{'P', 'A', 'G', 1});
                out.write(placeholder(name.replace(".pag", ".png")));
                return out.toByteArray();
            case "json":
                return name.getBytes(StandardCharsets.UTF_8);
            case "txt": {   // a text the data holds (the answers a widget picks from, one a line), else its name
                File text = new File(DATA_DIR, name);
                return text.isFile() ? Files.readAllBytes(text.toPath()) : name.getBytes(StandardCharsets.UTF_8);
            }
            default:
                return null;
        }
    }

    /** Three seconds of a quiet tone made by ffmpeg; a video (mp4) also shows a solid picture coloured by the name. */
    private static byte[] clip(String name, String ext) throws IOException {
        File file = File.createTempFile("clip", "." + ext);
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-loglevel", "error"));
        if (ext.equals("mp4")) {
            command.addAll(Arrays.asList("-f", "lavfi", "-i", String.format("color=c=0x%06X:size=90x160:rate=10:duration=3", name.hashCode() & 0xFFFFFF)));
        }
        command.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=frequency=440:duration=3,volume=0.1", file.getPath()));
        try {
            Process ffmpeg = new ProcessBuilder(command).redirectErrorStream(true).start();
            String error = new String(readAll(ffmpeg.getInputStream()), StandardCharsets.UTF_8);
            if (ffmpeg.waitFor() != 0) throw new IOException("ffmpeg could not make " + name + ": " + error);
            return Files.readAllBytes(file.toPath());
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            file.delete();
        }
    }

    /** The files a widget's package holds: those its view reads, as its catalog entry lists them (null for an unknown one). */
    private String[] widgetFiles(String zip) {
        for (JsonElement w : data.getAsJsonArray("widgets")) {
            if (str(w.getAsJsonObject(), "res_url").endsWith("/" + zip)) return gson.fromJson(w.getAsJsonObject().get("res_files"), String[].class);
        }
        return null;
    }

    /**
     * A package of placeholder images the app unpacks: a theme's home-screen and lock-screen images
     * and shortcut icons, a gravity wallpaper's background and layers, or a widget's images (the
     * files its own view reads).
     */
    private static byte[] zipOf(String... images) throws IOException {
        if (images == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (String image : images) {
                zip.putNextEntry(new ZipEntry(image));
                zip.write(placeholder(image));
                zip.closeEntry();
            }
        }
        return out.toByteArray();
    }

    private static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png") || n.endsWith(".webp")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".zip") || n.endsWith(".apk")) return "application/zip";
        return "application/octet-stream";
    }

    /** The first part of a multipart body, or the body itself. */
    private static byte[] firstPart(byte[] body, String contentType) {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b < 0) return body;
        String boundary = "--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim();
        String s = new String(body, StandardCharsets.ISO_8859_1);
        int head = s.indexOf("\r\n\r\n", Math.max(0, s.indexOf(boundary)));
        if (head < 0) return body;
        int end = s.indexOf("\r\n" + boundary, head);
        return Arrays.copyOfRange(body, head + 4, end < 0 ? body.length : end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static JsonObject parse(byte[] body) {
        try {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    // ---- selection and envelopes ----

    private void page(String path, final String section, final String... filters) {
        routes.put(path, req -> page(select(section, req, filters), req));
    }

    private void list(String path, final String section, final String... filters) {
        routes.put(path, req -> ok(select(section, req, filters)));
    }

    private void object(String path, final String key) {
        routes.put(path, req -> ok(data.get(key)));
    }

    /**
     * Items of a data section that pass every filter: "a>b" request field a equals item field b (or is
     * one of its elements), "a~b,c" request text a found in item field b or c, "b=v" item field b is v,
     * "?b" item field b is not empty. A request field that is absent, 0 or empty does not filter.
     */
    private JsonArray select(String section, JsonObject req, String... filters) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(section)) {
            if (e.isJsonObject() && !matches(e.getAsJsonObject(), req, filters)) continue;
            out.add(expand(e));
        }
        return out;
    }

    private static boolean matches(JsonObject item, JsonObject req, String[] filters) {
        for (String f : filters) {
            int i;
            if ((i = f.indexOf('~')) > 0) {
                String q = str(req, f.substring(0, i)).toLowerCase();
                if (q.isEmpty()) continue;
                boolean hit = false;
                for (String field : f.substring(i + 1).split(",")) hit |= text(item.get(field)).toLowerCase().contains(q);
                if (!hit) return false;
            } else if ((i = f.indexOf('>')) > 0) {
                String q = str(req, f.substring(0, i));
                if (!q.isEmpty() && !q.equals("0") && !has(item.get(f.substring(i + 1)), q)) return false;
            } else if ((i = f.indexOf('=')) > 0) {
                if (!has(item.get(f.substring(0, i)), f.substring(i + 1))) return false;
            } else if (f.startsWith("?") && text(item.get(f.substring(1))).isEmpty()) {
                return false;
            }
        }
        return true;
    }

    private static boolean has(JsonElement value, String q) {
        if (value == null || value.isJsonNull()) return false;
        if (value.isJsonArray()) {
            for (JsonElement e : value.getAsJsonArray()) if (has(e, q)) return true;
            return false;
        }
        return value.isJsonPrimitive() && value.getAsString().equals(q);
    }

    private static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) return "";
        if (value.isJsonPrimitive()) return value.getAsString();
        StringBuilder sb = new StringBuilder();
        if (value.isJsonArray()) for (JsonElement e : value.getAsJsonArray()) sb.append(text(e)).append(' ');
        return sb.toString().trim();
    }

    /** A copy in which each "X#ids" list of video ids becomes X, the list of those videos. */
    private JsonElement expand(JsonElement e) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(expand(x));
            return out;
        }
        if (!e.isJsonObject()) return e;
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
            if (en.getKey().endsWith("#ids")) {
                JsonArray videos = new JsonArray();
                for (JsonElement id : en.getValue().getAsJsonArray()) {
                    JsonObject v = video(id.getAsString());
                    if (v != null) videos.add(v);
                }
                out.add(en.getKey().substring(0, en.getKey().length() - 4), videos);
            } else {
                out.add(en.getKey(), expand(en.getValue()));
            }
        }
        return out;
    }

    private JsonObject video(String id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Other videos of the category of the video named by query_value. */
    private JsonArray similar(JsonObject req) {
        JsonObject of = video(str(req, "query_value"));
        JsonArray out = new JsonArray();
        if (of == null) return out;
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v != of && str(v, "kind").equals(str(of, "kind")) && str(v, "category_id").equals(str(of, "category_id"))) out.add(v);
        }
        return out;
    }

    private JsonObject envelope(boolean flag, String code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.addProperty("flag", flag);
        r.addProperty("msg", msg);
        r.addProperty("now", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        r.addProperty("has_new", false);
        return r;
    }

    private JsonObject ok(JsonElement data) {
        JsonObject r = envelope(true, "0", "success");
        r.add("data", data);
        for (Map.Entry<String, JsonElement> e : this.data.getAsJsonObject("envelope").entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private JsonObject fail(String code, String msg) {
        return envelope(false, code, msg);
    }

    /** One page of the list (page_index from 1, page_size 20 by default) with the paging fields. */
    private JsonObject page(JsonArray all, JsonObject req) {
        int size = intOf(req, "page_size", 20) > 0 ? intOf(req, "page_size", 20) : 20;
        int index = Math.max(1, intOf(req, "page_index", 1));
        JsonArray slice = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) slice.add(all.get(i));
        return page(all, req, slice);
    }

    private JsonObject page(JsonArray all, JsonObject req, JsonElement data) {
        int size = intOf(req, "page_size", 20) > 0 ? intOf(req, "page_size", 20) : 20;
        int index = Math.max(1, intOf(req, "page_index", 1));
        JsonObject r = ok(data);
        r.addProperty("page_index", index);
        r.addProperty("page_size", size);
        r.addProperty("record_count", all.size());
        r.addProperty("page_count", (all.size() + size - 1) / size);
        r.addProperty("has_more", index * size < all.size());
        return r;
    }

    private JsonObject ring(JsonObject fields) {
        JsonObject r = envelope(true, "0", "success");
        if (fields != null) for (Map.Entry<String, JsonElement> e : fields.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    private JsonObject ringFail(String code, String msg) {
        return envelope(false, code, msg);
    }

    private JsonObject ringPage(JsonArray all, JsonObject req) {
        JsonObject r = page(all, req);
        r.remove("urls");
        r.remove("cdn_urls");
        JsonArray list = r.remove("data").getAsJsonArray();
        int offset = r.get("page_index").getAsInt() * r.get("page_size").getAsInt() - r.get("page_size").getAsInt();
        for (int i = 0; i < list.size(); i++) {   // each ring's place in the whole list, from 1
            JsonObject ring = list.get(i).getAsJsonObject().deepCopy();
            ring.addProperty("index", String.valueOf(offset + i + 1));
            list.set(i, ring);
        }
        r.add("list", list);
        return r;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject submitted(String requestId) {
        JsonObject d = new JsonObject();
        d.addProperty("status", 1);
        d.addProperty("return_msg", "已提交");
        d.addProperty("request_id", requestId);
        return d;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject o, String key, int def) {
        try {
            return str(o, key).isEmpty() ? def : (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private static boolean bool(JsonObject o, String key) {
        return "true".equals(str(o, key));
    }

    // ---- users, orders, codes, logs ----

    private static String userKey(JsonObject req) {
        return !str(req, "uid").isEmpty() ? str(req, "uid") : !str(req, "udid").isEmpty() ? str(req, "udid") : "anonymous";
    }

    private static String ringKey(JsonObject req) {
        return !str(req, "mobile").isEmpty() ? str(req, "mobile") : !str(req, "udid").isEmpty() ? str(req, "udid") : "anonymous";
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    private JsonObject profile(JsonObject req) {
        return profiles.computeIfAbsent(userKey(req), k -> {
            JsonObject p = new JsonObject();
            int showId = 100000 + profiles.size() + 1;
            p.addProperty("show_id", showId);
            p.addProperty("nick_name", "用户" + showId);
            p.addProperty("mobile", "");
            p.addProperty("avatar", "");
            p.addProperty("gender", 0);
            p.addProperty("birthday", "");
            p.addProperty("description", "");
            return p;
        });
    }

    private JsonObject addVideo(Map<String, Set<String>> map, JsonObject req, String videoId) {
        if (video(videoId) == null) return fail("1002", "视频不存在");
        set(map, userKey(req)).remove(videoId);
        set(map, userKey(req)).add(videoId);
        return ok((JsonElement) null);
    }

    private int freeCount(JsonObject req) {
        Integer left = freeCounts.get(userKey(req));
        return left != null ? left : data.get("free_count").getAsInt();
    }

    private String uploadUrl(String mediaId) {
        for (String name : uploads.keySet()) {
            if (!mediaId.isEmpty() && name.startsWith(mediaId + ".")) return base + "/media/upload/" + name;
        }
        return null;
    }

    private void log(String path, JsonObject body) {
        JsonObject record = body.deepCopy();
        record.addProperty("path", path);
        logs.add(record);
    }

    private JsonObject newOrder(String kind, JsonObject req) {
        JsonObject order = new JsonObject();
        order.addProperty("order_no", "NO" + System.currentTimeMillis() + (++seq));
        order.addProperty("id", seq);
        order.addProperty("kind", kind);
        order.addProperty("user", ringKey(req));
        order.addProperty("charge_product_id", intOf(req, "charge_product_id", 0));
        order.addProperty("tone_id", str(req, "tone_id"));
        order.addProperty("paid", false);
        order.addProperty("status", "unpaid");
        orders.put(order.get("order_no").getAsString(), order);
        return order;
    }

    /** The pay SDK's order for a web-pay order: WeChat's order JSON (as WechatPayHandler reads it) for a WeChat route or meal, else an Alipay order string. */
    private String payBody(JsonObject order, boolean wechat) {
        JsonObject meal = new JsonObject();
        for (JsonElement m : data.getAsJsonArray("meals")) {
            if (intOf(m.getAsJsonObject(), "charge_product_id", 0) == order.get("charge_product_id").getAsInt()) meal = m.getAsJsonObject();
        }
        if (wechat || intOf(meal, "operator_type", 1) == 2) {
            JsonObject wx = new JsonObject();
            wx.addProperty("orderId", order.get("id").getAsInt());
            wx.addProperty("appId", "local");
            wx.addProperty("partnerId", "local");
            wx.addProperty("prepayId", str(order, "order_no"));
            wx.addProperty("nonceStr", Integer.toHexString(random.nextInt()));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("packageValue", "Sign=WXPay");
            wx.addProperty("sign", "local");
            return wx.toString();
        }
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", str(order, "order_no"));
        biz.addProperty("total_amount", str(meal, "cur_fee"));
        biz.addProperty("subject", str(meal, "meal_name"));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("body", wrap("orderId", order.get("id")).toString());   // AlipayPayHandler reads the order id here
        try {
            return "app_id=local&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&alipay_root_cert_sn=local&biz_content="
                    + URLEncoder.encode(biz.toString(), "UTF-8") + "&sign=local";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private boolean paid(String user, String kind) {
        for (JsonObject o : orders.values()) {
            if (o.get("paid").getAsBoolean() && str(o, "user").equals(user) && (kind == null || str(o, "kind").equals(kind))) return true;
        }
        return false;
    }

    private JsonObject ringWithUser(JsonObject fields, JsonObject req) {
        JsonObject r = ring(fields);
        String key = ringKey(req);
        JsonObject user = new JsonObject();
        user.addProperty("id", key);
        user.addProperty("mobile", str(req, "mobile"));
        user.addProperty("operator_type", intOf(req, "operator_type", 0));
        user.addProperty("vip_user", paid(key, null));
        user.addProperty("web_vip_user", paid(key, "webpay"));
        user.addProperty("mobile_vrbt_vip_user", paid(key, "operator"));
        user.addProperty("need_verify_code", true);
        user.addProperty("channel_configed_product", data.getAsJsonObject("ring_config").get("configed_product").getAsBoolean());
        r.add("user", user);
        r.addProperty("operator_type", intOf(req, "operator_type", 0));
        return r;
    }

    /** "Sends" a code to the request's mobile: kept for checkCode and written to the log. */
    private JsonObject sendCode(JsonObject req, JsonObject order) {
        String mobile = str(req, "mobile");
        if (!mobile.matches("1\\d{10}")) return ringFail("1001", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        JsonObject r = ringWithUser(null, req);
        r.addProperty("show_confirm", false);
        r.addProperty("need_verify_code", true);
        if (order != null) r.add("order_no", order.get("order_no"));
        return r;
    }

    private boolean checkCode(JsonObject req, String field) {
        String sent = smsCodes.get(str(req, "mobile"));
        boolean ok = sent != null && sent.equals(str(req, field));
        if (ok) smsCodes.remove(str(req, "mobile"));
        return ok;
    }

    private JsonObject vrbt(JsonObject r, JsonObject req) {
        boolean vip = paid(ringKey(req), "operator");
        r.addProperty("support", true);
        r.addProperty("vrbt_vip", vip);
        r.addProperty("send_status", r.get("flag").getAsBoolean());
        if (!r.has("user")) r.add("user", ringWithUser(null, req).get("user"));
        return r;
    }
}
