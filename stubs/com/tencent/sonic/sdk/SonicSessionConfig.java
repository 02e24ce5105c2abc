// Plain stand-in for Tencent VasSonic (SonicSessionConfig), not rebuilt: only holds the setting.
package com.tencent.sonic.sdk;

public class SonicSessionConfig {

    boolean supportLocalServer;

    private SonicSessionConfig() {
    }

    public static class Builder {
        private final SonicSessionConfig target = new SonicSessionConfig();

        public Builder setSupportLocalServer(boolean enable) {
            target.supportLocalServer = enable;
            return this;
        }

        public SonicSessionConfig build() {
            return target;
        }
    }
}
