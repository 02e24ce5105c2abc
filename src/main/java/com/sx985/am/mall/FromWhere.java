package com.sx985.am.mall;

/**
 * Which web container an event from a page belongs to, so only that container acts on it. The
 * type number travels in Intent extras and static fields; no container is numbered 0 or -1, the
 * values callers use for "none".
 */
public enum FromWhere {
    MallActivity(1),
    MallFragment(2),
    SxPlanFragment(3);

    private final int type;

    FromWhere(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
