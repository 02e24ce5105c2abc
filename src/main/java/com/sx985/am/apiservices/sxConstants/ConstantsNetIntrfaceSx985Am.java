/*
 * Supplies the base URL prefixes that the app puts in front of its network requests. There is one
 * static getter for the app host, one for the mall API host and one for the general API host. Each
 * getter picks its prefix with a switch on a local int, so every call returns a fixed string and
 * the three getters share no state.
 */
package com.sx985.am.apiservices.sxConstants;

public class ConstantsNetIntrfaceSx985Am {


    public static String getNetInterfacePrefix() {
        // The selector is a local constant, so with 3 here the switch always takes case 3.
        // Changing this number is the only way to reach another case, and any value outside 1 to 3
        // falls to default.
        int type = 3;
        String net_interface_prefix;
        switch (type) {
            case 1:
                net_interface_prefix = "https://app-test.edu-app.example/";
                break;
            case 2:
                net_interface_prefix = "https://app-uat.edu-app.example";
                break;
            case 3:
                net_interface_prefix = "https://app.edu-app.example/";
                break;
            default:
                net_interface_prefix = "https://app-test.edu-app.example/";
                break;
        }

        return net_interface_prefix;
    }



    public static String getMallNetInterfacePrefix() {
        // Uses the same selection scheme as getNetInterfacePrefix, but cases 1 and 2 and default
        // all return the same string, so only 3 yields a different host.
        int type = 3;
        String net_interface_prefix;
        switch (type) {
            case 1:
                net_interface_prefix = "https://api.test-mall.edu-app.example/";
                break;
            case 2:
                net_interface_prefix = "https://api.test-mall.edu-app.example/";
                break;
            case 3:
                net_interface_prefix = "https://api.mall.edu-app.example/";
                break;
            default:
                net_interface_prefix = "https://api.test-mall.edu-app.example/";
                break;
        }

        return net_interface_prefix;
    }


    public static String getApiNetInterfacePrefix() {
        // Follows the same scheme again: 1, 2 and default share one prefix, and 3 returns the
        // other.
        int type = 3;
        String net_interface_prefix;
        switch (type) {
            case 1:
                net_interface_prefix = "https://api-test.edu-app.example/";
                break;
            case 2:
                net_interface_prefix = "https://api-test.edu-app.example/";
                break;
            case 3:
                net_interface_prefix = "https://api.edu-app.example/";
                break;
            default:
                net_interface_prefix = "https://api-test.edu-app.example/";
                break;
        }

        return net_interface_prefix;
    }
}
