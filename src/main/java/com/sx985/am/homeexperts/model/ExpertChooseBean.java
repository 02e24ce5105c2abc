/*
 * Holds a response whose list gives, for each expert, an id, name, title and agency name. It has
 * getters only, so values get in by deserialisation, not by app code.
 */
package com.sx985.am.homeexperts.model;

import java.util.List;

/**
 * One page of the experts a question can be assigned to (getAssignProfessor).
 */
public class ExpertChooseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One selectable expert; getId returns the id that identifies the expert.
     */
    public static class ListBean {

        private int id;
        private String name;
        private String title;
        private String agencyName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getAgencyName() {
            return agencyName;
        }
    }
}
