// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: one reply of a
// conversation. Only the user writes here, so every reply is the user's.
package com.umeng.fb;

public class Reply {

    public final String content;

    Reply(String content) {
        this.content = content;
    }
}
