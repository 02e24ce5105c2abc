// Plain stand-in for the Xiaomi push SDK (MiPushMessage), not rebuilt: a holder of the values read.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * Holds only content, topic, alias, user account and extras; the Xiaomi SDK's message carries
 * more, such as its message id and title.
 */
public class MiPushMessage implements Serializable {

    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private Map<String, String> extra;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + ", topic=" + topic + ", alias=" + alias
                + ", userAccount=" + userAccount + ", extra=" + extra + "}";
    }
}
