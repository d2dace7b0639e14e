// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves. The feedback is
// kept on the device: each conversation's replies are stored in the "feedback" SharedPreferences.
package com.umeng.fb;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class FeedbackAgent {

    private static final String KEY_DEFAULT_CONVERSATION = "default_conversation";

    private final SharedPreferences mPrefs;

    public FeedbackAgent(Context context) {
        mPrefs = context.getSharedPreferences("feedback", Context.MODE_PRIVATE);
    }

    /**
     * This stand-in takes text replies only, so there is no audio feedback to close.
     */
    public void closeAudioFeedback() {
    }

    /**
     * The conversation the feedback screen opens on, made on first use.
     */
    public Conversation getDefaultConversation() {
        String id = mPrefs.getString(KEY_DEFAULT_CONVERSATION, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            mPrefs.edit().putString(KEY_DEFAULT_CONVERSATION, id).apply();
        }
        return getConversationById(id);
    }

    public Conversation getConversationById(String id) {
        return new Conversation(mPrefs, id);
    }
}
