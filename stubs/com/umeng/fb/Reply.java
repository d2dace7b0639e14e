// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: one reply of a
// conversation. Only the user writes here, so every reply is the user's.
package com.umeng.fb;

public class Reply {

    public final String content;
    /**
     * Milliseconds since the epoch.
     */
    public final long created_at;

    Reply(String content, long created_at) {
        this.content = content;
        this.created_at = created_at;
    }
}
