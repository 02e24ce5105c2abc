/*
 * Holds a value filled in reflectively by deserialization; a new instance reads 0.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.teacherscircle;

import java.io.Serializable;

public class DeleteAuthModel implements Serializable {
    private int hasDelTopicAuth;

    public int getHasDelTopicAuth() {
        return hasDelTopicAuth;
    }

}
