package com.sx985.am.update.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * App configuration from the server: the welcome-screen ad, the home-page pop-up ad and the look
 * of the bottom tab bar. Each part is stored on its own with ObjectSaveUtil ("configuration_wel_info",
 * "configuration_home_info", "configuration_foot_info"), hence Serializable. Gson fills the fields.
 */
public class ConfigurationInfoBean implements Serializable {

    @SerializedName("welcomeWindow")
    private WelcomeWindow welcomeWindow;
    @SerializedName("adWindow")
    private AdWindow adWindow;
    @SerializedName("footerNavigation")
    private FooterNavigation footerNavigation;

    /**
     * Welcome-screen ad: the picture (its URL, also its file name under the welcome picture
     * folder), the statistics event id, and the link with its page title opened on a tap.
     */
    public static class WelcomeWindow implements Serializable {
        @SerializedName("image")
        private String image;
        @SerializedName("eventId")
        private String eventId;
        @SerializedName("link")
        private String link;
        @SerializedName("title")
        private String title;

        public String getImage() {
            return image;
        }

        public String getEventId() {
            return eventId;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Home-page pop-up ad. id tells campaigns apart; the other fields are as in WelcomeWindow.
     */
    public static class AdWindow implements Serializable {
        @SerializedName("id")
        private long id;
        @SerializedName("image")
        private String image;
        @SerializedName("eventId")
        private String eventId;
        @SerializedName("link")
        private String link;
        @SerializedName("title")
        private String title;

        public long getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getEventId() {
            return eventId;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Bottom tab bar: per tab the unselected (images) and selected (subImages) icon URLs, the bar's
     * background picture URL, and the title colors (index 0 unselected, 1 selected).
     */
    public static class FooterNavigation implements Serializable {
        @SerializedName("images")
        private List<String> images;
        @SerializedName("subImages")
        private List<String> subImages;
        @SerializedName("background")
        private String background;
        @SerializedName("colors")
        private List<String> colors;

        public List<String> getImages() {
            return images;
        }

        public List<String> getSubImages() {
            return subImages;
        }

        public String getBackground() {
            return background;
        }

        public List<String> getColors() {
            return colors;
        }
    }
}
