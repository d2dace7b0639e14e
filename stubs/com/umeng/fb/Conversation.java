// Stand-in for the Umeng feedback SDK (com.umeng.fb), which no registry serves: one feedback
// conversation, its replies kept as a JSON array in the agent's SharedPreferences.
package com.umeng.fb;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final SharedPreferences mPrefs;
    private final String mId;

    Conversation(SharedPreferences prefs, String id) {
        mPrefs = prefs;
        mId = id;
    }

    public String getId() {
        return mId;
    }

    /**
     * The replies, oldest first.
     */
    public List<Reply> getReplyList() {
        List<Reply> replies = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(mPrefs.getString(key(), "[]"));
            for (int i = 0; i < array.length(); i++) {
                replies.add(new Reply(array.getString(i)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return replies;
    }

    /**
     * Adds the user's reply after the others.
     */
    public void addUserReply(String content) {
        try {
            JSONArray array = new JSONArray(mPrefs.getString(key(), "[]"));
            array.put(content);
            mPrefs.edit().putString(key(), array.toString()).apply();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private String key() {
        return "conversation_" + mId;
    }
}
