/*
 * Describes a forbidden flag and profession data, nested three levels: this class holds the
 * forbidden and hasProfession booleans plus a ProfessionVoBean. That bean carries a code, a color
 * and profession text, and a list of AgencyVOListBean pairs of agency name and title.
 * TopicListInfo reaches it through its userInfoVo field, and every member here is read-only.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import java.util.List;

public class UserInfoTypeModel {

    private boolean forbidden;
    private boolean hasProfession;
    private ProfessionVoBean professionVo;

    public boolean isForbidden() {
        return forbidden;
    }

    public boolean isHasProfession() {
        return hasProfession;
    }

    public ProfessionVoBean getProfessionVo() {
        return professionVo;
    }

    public static class ProfessionVoBean {
        private int code;
        private String color;
        private String profession;
        private List<AgencyVOListBean> agencyVOList;

        public int getCode() {
            return code;
        }

        public String getColor() {
            return color;
        }

        public String getProfession() {
            return profession;
        }

        public List<AgencyVOListBean> getAgencyVOList() {
            return agencyVOList;
        }

        public static class AgencyVOListBean {
            private String agencyName;
            private String title;

            public String getAgencyName() {
                return agencyName;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
