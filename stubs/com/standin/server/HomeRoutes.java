// Stand-in server for the app's remote APIs (cannot be had here): the home area: the home page
// (indexShow), the tools grid and a tool's feedback id, and the "me" tab's red dot.
//
// Tables (rows made with State.insert; "area" null or "全国" means every province):
//   "homeBanners": title, image, link, eventId, area
//   "homeMenus": name, url, moduleType ("mall", "web", "app"), eventId, iconUrl, isVip, isInfo (0/1)
//   "homeHotTopics": title, area                  "homeSections": name, sectionId, icon
//   "homeTopics": title, cover, labelNameArr (list), viewCount, isAd (0/1), adMaterials (list of
//       maps: adIconUrl, adName, hrefUrl), area
//   "tools": title, image, link                    "toolFeedbacks": userId, toolId, uid
//   "specialTopics" (the courses area's): rows with recommend = true are the home's courses.
//   "files": name, bytes (byte[]), downloads (count): files the app downloads from GET
//       files/{name} (a release's package, the tab pictures), e.g. apkUrl = getBaseUrl() + "files/a.apk".
// The home page starts with a small published configuration (seedHomePage) so that the app
// shows content without a test seeding it.
package com.standin.server;

import static com.standin.server.Envelope.obj;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class HomeRoutes implements Routes {

    @Override
    public void register(final StandInServer server) {
        final State state = server.state();

        // HomePageBeanNew for areaName (a province, or "全国").
        server.app("shengxueApi/information/indexShow", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String area = r.need("areaName");
                List<Map<String, Object>> courses = new ArrayList<>();
                for (Map<String, Object> topic : state.table("specialTopics")) {
                    if (Boolean.TRUE.equals(topic.get("recommend"))) {
                        courses.add(obj("id", topic.get("id"), "topicName", topic.get("topicName"),
                                "cover", topic.get("cover"), "count", topic.get("count")));
                    }
                }
                return obj("beginReadTime", String.valueOf(System.currentTimeMillis()),
                        "appIndexMenuList", obj("appIndexMenu", state.table("homeMenus")),
                        "recommendTopicList", obj("recommendTopic", inArea(state.table("homeHotTopics"), area)),
                        "recommendCommoditiesList", obj("recommendCommodities", courses),
                        "specialTopics", obj("specialList", state.table("homeSections")),
                        "banners", inArea(state.table("homeBanners"), area),
                        "topTopics", inArea(state.table("homeTopics"), area));
            }
        });

        // List<ToolBean>.
        server.app("shengxueApi/appGlobal/getToolConfigBanner", new Handler() {
            @Override
            public Object handle(Request r) {
                List<Map<String, Object>> tools = new ArrayList<>();
                for (Map<String, Object> tool : state.table("tools")) {
                    tools.add(obj("toolId", tool.get("id"), "title", tool.get("title"),
                            "image", tool.get("image"), "link", tool.get("link")));
                }
                return tools;
            }
        });

        // ToolId: the uid the tool's page knows this user by, one per user and tool.
        server.app("shengxueApi/tool/getToolFeedBackId", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                int toolId = r.integer("toolId", 0);
                if (find(state.table("tools"), toolId) == null) {
                    throw new ApiError(ApiError.FAILED, "工具不存在");
                }
                for (Map<String, Object> row : state.table("toolFeedbacks")) {
                    if (Integer.valueOf(user.id).equals(row.get("userId")) && Integer.valueOf(toolId).equals(row.get("toolId"))) {
                        return obj("uid", row.get("uid"), "toolId", toolId);
                    }
                }
                Map<String, Object> row = state.insert("toolFeedbacks", obj("userId", user.id, "toolId", toolId));
                row.put("uid", "t" + row.get("id"));
                return obj("uid", row.get("uid"), "toolId", toolId);
            }
        });

        // The stored file's bytes; a name not stored is not found (404).
        server.route("GET", "files/{name}", Envelope.RAW, new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String name = r.need("name");
                for (Map<String, Object> file : state.table("files")) {
                    if (name.equals(file.get("name"))) {
                        Object count = file.get("downloads");
                        file.put("downloads", count == null ? 1 : (Integer) count + 1);
                        return file.get("bytes");
                    }
                }
                return StandInServer.PASS;
            }
        });

        // UserInfoBean: the area of the user's profile ("浙江,杭州,..."); a user without one is
        // left to the next route of this path (the university area's "userAreas").
        server.app("thirdParty/user/getUserInfoById", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                String uid = r.need("uid");
                for (User user : state.users.values()) {
                    if (user.userVoId().equals(uid) && user.labels != null) {
                        return obj("area", user.labels);
                    }
                }
                return StandInServer.PASS;
            }
        });

        // Boolean: the "me" tab shows a red dot while the user has unread notices.
        server.app("shengxueApi/mine/notify/getTabmeRED", new Handler() {
            @Override
            public Object handle(Request r) throws ApiError {
                User user = r.requireUser();
                for (Map<String, Object> notice : state.table("notices")) {
                    if (Integer.valueOf(user.id).equals(notice.get("userId")) && !Boolean.TRUE.equals(notice.get("read"))) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The home page's published configuration at server start (StandInServer.start). Its pictures
     * are plain placeholder files, one colour each, that the files/ route serves from baseUrl.
     */
    static void seedHomePage(State state, String baseUrl) {
        state.insert("homeBanners", obj("title", "新高考政策解读", "link", "https://wap.portal.example/policy",
                "eventId", "home_banner_1", "image", picture(state, baseUrl, "home_banner_1.png", 160, 64, 0x3F7FBF)));
        state.insert("homeBanners", obj("title", "志愿填报指南", "link", "https://wap.portal.example/guide",
                "eventId", "home_banner_2", "image", picture(state, baseUrl, "home_banner_2.png", 160, 64, 0x4CAF50)));
        state.insert("homeMenus", obj("name", "升学课程", "url", "CourseIndex", "moduleType", "app",
                "eventId", "home_menu_course", "isVip", 0, "isInfo", 0,
                "iconUrl", picture(state, baseUrl, "home_menu_course.png", 48, 48, 0xF5A623)));
        state.insert("homeMenus", obj("name", "院校库", "url", "AcademyIndex", "moduleType", "app",
                "eventId", "home_menu_academy", "isVip", 0, "isInfo", 0,
                "iconUrl", picture(state, baseUrl, "home_menu_academy.png", 48, 48, 0x2196F3)));
        state.insert("homeMenus", obj("name", "志愿填报", "url", "https://wap.portal.example/volunteer",
                "moduleType", "web", "eventId", "home_menu_volunteer", "isVip", 1, "isInfo", 1,
                "iconUrl", picture(state, baseUrl, "home_menu_volunteer.png", 48, 48, 0xE91E63)));
        state.insert("homeMenus", obj("name", "升学商城", "url", "https://mall.example/index", "moduleType", "mall",
                "eventId", "home_menu_mall", "isVip", 0, "isInfo", 0,
                "iconUrl", picture(state, baseUrl, "home_menu_mall.png", 48, 48, 0x9C27B0)));
        state.insert("homeHotTopics", obj("title", "强基计划报名开始"));
        state.insert("homeHotTopics", obj("title", "各省高考时间公布"));
        state.insert("homeSections", obj("name", "政策", "sectionId", 1L));
        state.insert("homeSections", obj("name", "志愿", "sectionId", 2L));
        state.insert("homeTopics", obj("title", "新高考“3+1+2”模式怎么选科", "labelNameArr",
                Arrays.asList("政策", "选科"), "viewCount", "1280", "isAd", 0,
                "cover", picture(state, baseUrl, "home_topic_1.png", 96, 64, 0x009688)));
        state.insert("homeTopics", obj("title", "一分一段表怎么用", "labelNameArr",
                Arrays.asList("志愿"), "viewCount", "860", "isAd", 0,
                "cover", picture(state, baseUrl, "home_topic_2.png", 96, 64, 0xFF7043)));
        // The home's recommended courses (精选专题).
        state.insert("specialTopics", obj("topicName", "志愿填报公开课", "summary", "志愿填报全攻略", "recommend", true,
                "cover", picture(state, baseUrl, "course_1.png", 96, 64, 0x795548)));
        state.insert("specialTopics", obj("topicName", "新高考选科", "summary", "选科怎么选", "recommend", true,
                "cover", picture(state, baseUrl, "course_2.png", 96, 64, 0x607D8B)));
    }

    /** Stores a solid-colour PNG as a file of the files/ route; returns its address. */
    static String picture(State state, String baseUrl, String name, int width, int height, int rgb) {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        state.insert("files", obj("name", name, "bytes", png.toByteArray()));
        return baseUrl + "files/" + name;
    }

    /** Rows for every province plus those of area. */
    static List<Map<String, Object>> inArea(List<Map<String, Object>> rows, String area) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Object rowArea = row.get("area");
            if (rowArea == null || "全国".equals(rowArea) || rowArea.equals(area)) {
                out.add(row);
            }
        }
        return out;
    }

    static Map<String, Object> find(List<Map<String, Object>> rows, int id) {
        for (Map<String, Object> row : rows) {
            if (Integer.valueOf(id).equals(row.get("id"))) {
                return row;
            }
        }
        return null;
    }
}
