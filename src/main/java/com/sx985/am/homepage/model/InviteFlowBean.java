package com.sx985.am.homepage.model;

/**
 * Config of the invite popup on the home page: flow holds the image shown, the link it opens and
 * the title.
 */
public class InviteFlowBean {

    private Flow flow;

    public Flow getFlow() {
        return flow;
    }

    public static class Flow {
        private String image;
        private String link;
        private String title;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }
    }
}
