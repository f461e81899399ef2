package org.cocos2dx.lib;

public final class R {
    private R() {}
    public static final class string {
        private string() {}
        public static final int done = 2131165185;
        public static final int go = 2131165186;
        public static final int next = 2131165187;
        public static final int search = 2131165290;
        public static final int send = 2131165291;
    }
}
