// Plain stand-in for the Xiaomi push SDK (LoggerInterface), not rebuilt.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
