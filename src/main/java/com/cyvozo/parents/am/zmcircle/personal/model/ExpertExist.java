/*
 * Wraps the single exist value of a JSON response.
 */
package com.cyvozo.parents.am.zmcircle.personal.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ExpertExist implements Serializable {

    /**
     * Returns a boxed Long, which is null when the key is missing. Unboxing it to long in that
     * case throws NullPointerException.
     */
    public Long getExist() {
        return mExist;
    }

    @SerializedName("exist")
    private Long mExist;

    @Override
    public String toString() {
        return "ExpertExist{" +
                "mExist=" + mExist +
                '}';
    }
}
