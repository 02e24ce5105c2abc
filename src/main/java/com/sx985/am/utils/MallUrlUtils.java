/*
 * Tells whether a URL belongs to one of two mall web hosts by comparing its prefix.
 */
package com.sx985.am.utils;

public class MallUrlUtils {

    //检测url是否为商城的域名，是返回true否返回false
    public static boolean isMallUrl(String url){
       // The url must not be null, and the match is case-sensitive.
       return  url.startsWith("https://web.test-mall.example")||url.startsWith("https://web.mall.example");
    }
}
