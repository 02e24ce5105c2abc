// Plain stand-in for the Umeng push SDK (UMessage), not rebuilt: the fields the app reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public int builder_id;
    public String title;
    public String text;
    public String custom;
    public Map<String, String> extra;
}
