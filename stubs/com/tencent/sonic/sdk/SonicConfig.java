// Plain stand-in for Tencent VasSonic (SonicConfig), not rebuilt: nothing to configure.
package com.tencent.sonic.sdk;

public class SonicConfig {

    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}
