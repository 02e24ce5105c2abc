/*
 * Wraps a single topic id for serialization; the JSON key comes from the field name topicId.
 */
package com.cyvozo.parents.am.zmcircle.apiservices.body.personal;

import java.io.Serializable;

public class ShieldTopicBody implements Serializable {
    private int topicId;

    public ShieldTopicBody(int topicId) {
        this.topicId = topicId;
    }
}
