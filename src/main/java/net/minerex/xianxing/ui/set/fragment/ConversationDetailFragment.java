/*
 * Shows the replies of one Umeng feedback conversation as a plain text list and lets the user send
 * a reply. `onCreateView` loads the conversation by its "conversation_id" argument, binds an
 * `ArrayAdapter` of reply texts and fills it. `onClick` adds the typed text as a user reply and
 * refills the list from the same conversation object.
 */
package net.minerex.xianxing.ui.set.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.fb.Conversation;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.Reply;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.ui.base.BaseFragment;

/**
 * 意见反馈：会话（"conversation_id"）的回复列表，下方输入并发送
 */
public class ConversationDetailFragment extends BaseFragment implements View.OnClickListener {

    private Conversation mConversation;
    private ArrayAdapter<String> mAdapter;
    private EditText mEtReply;

    public static ConversationDetailFragment newInstance(Bundle args) {
        ConversationDetailFragment fragment = new ConversationDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_conversation, container, false);
        // The conversation is looked up once per view creation. Arguments must have been set
        // through `newInstance`, or `getArguments()` is null and this line throws.
        mConversation = new FeedbackAgent(getActivity()).getConversationById(getArguments().getString("conversation_id"));
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.list)).setAdapter(mAdapter);
        mEtReply = (EditText) view.findViewById(R.id.et_reply);
        view.findViewById(R.id.btn_send).setOnClickListener(this);
        showReplies();
        return view;
    }

    /**
     * Rebuilds the list from scratch each time. Clearing first keeps earlier replies from showing
     * twice when this runs after a send. Only each reply's `content` text is shown.
     */
    private void showReplies() {
        mAdapter.clear();
        for (Reply reply : mConversation.getReplyList()) {
            mAdapter.add(reply.content);
        }
    }

    @Override
    public void onClick(View v) {
        String content = mEtReply.getText().toString().trim();
        // Input made only of spaces trims to empty and is refused with a toast, so no blank reply
        // is added.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入反馈内容");
            return;
        }
        // The list is refreshed from `mConversation` right after `addUserReply`, so it shows
        // whatever the conversation now holds. Clearing the field keeps a second tap from
        // resending the same text.
        mConversation.addUserReply(content);
        mEtReply.setText("");
        showReplies();
    }
}
