// Plain stand-in for the Umeng push SDK (ITagManager), not rebuilt.
package com.umeng.message.common.inter;

public interface ITagManager {

    class Result {
        public String status = "ok";
        public int remain;
    }
}
