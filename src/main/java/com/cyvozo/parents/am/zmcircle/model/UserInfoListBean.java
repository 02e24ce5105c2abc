package com.cyvozo.parents.am.zmcircle.model;

import java.io.Serializable;

/**
 * A user row in the search results.
 * followStatus: 0 not followed, 1 followed, 2 mutual, 3 followed by the other user only.
 */
public class UserInfoListBean implements Serializable {
    private int id;
    private int followStatus;

    public int getId() {
        return id;
    }

    public int getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(int followStatus) {
        this.followStatus = followStatus;
    }
}
