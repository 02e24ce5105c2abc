/*
 * Gson target for a single existTopic integer; a missing key leaves it at 0.
 */
package com.cyvozo.parents.am.zmcircle.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckTopicModel implements Serializable {
    @SerializedName("existTopic")
    private int existTopic;


    /**
     * Returns the raw int; the class gives no meaning to particular values.
     */
    public int getExistTopic() {
        return existTopic;
    }

    @Override
    public String toString() {
        return "CheckTopicModel{" +
                "existTopic=" + existTopic +
                '}';
    }
}
