/*
 * Lets the user enter a contact's name, ID card number and phone and submit them, either as a new
 * contact or as an edit of a User passed in the arguments under "user". The finish menu item
 * validates the fields, derives the gender from the ID number, shows a progress dialog and calls
 * XianXingApi.participants_add. On success the returned Contact is filled from the form, stored
 * locally for the account, and the activity finishes. Back requests go through a confirmation
 * dialog, and its positive answer finishes the activity.
 */
package net.minerex.xianxing.ui.mine.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.error.VolleyError;
import com.avast.android.dialogs.fragment.ProgressDialogFragment;
import com.avast.android.dialogs.fragment.SimpleDialogFragment;
import com.avast.android.dialogs.iface.IListDialogListener;
import com.avast.android.dialogs.iface.ISimpleDialogListener;

import net.minerex.xianxing.R;
import net.minerex.xianxing.api.ExecResp;
import net.minerex.xianxing.api.XianXingApi;
import net.minerex.xianxing.api.XianXingRequest;
import net.minerex.xianxing.app.XianXingApp;
import net.minerex.xianxing.data.dao.UserDao;
import net.minerex.xianxing.data.model.Contact;
import net.minerex.xianxing.data.model.User;
import net.minerex.xianxing.support.util.IdcardValidator;
import net.minerex.xianxing.support.util.ToastUtils;
import net.minerex.xianxing.support.view.material.widget.FloatingEditText;
import net.minerex.xianxing.ui.base.BaseFragment;

public class ContactsAddFragment extends BaseFragment implements ISimpleDialogListener,IListDialogListener {

    /**
     * Request codes tag which dialog reports back; only REQUEST_BACK is acted on in
     * onPositiveButtonClicked.
     */
    private static final int REQUEST_PROGRESS = 0;
    private static final int REQUEST_BACK = 1;
    @InjectView(R.id.name) FloatingEditText mName;
    @InjectView(R.id.identity) FloatingEditText mIdentity;
    @InjectView(R.id.phone) FloatingEditText mPhone;
    DialogFragment mDialogFragment;
    /**
     * Non-null only in edit mode. Its uid is sent to participants_add, and null is sent for a new
     * contact.
     */
    User user;
    UserDao userDao;

    /**
     * Stores the bundle as arguments so it survives recreation; onActivityCreated reads its "user"
     * entry.
     */
    public static ContactsAddFragment newinstance(Bundle bundle){
        ContactsAddFragment contactsAddFragment = new ContactsAddFragment();
        contactsAddFragment.setArguments(bundle);
        return contactsAddFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu adds the finish item that triggers doadd.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_add,container,false);
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Written during ID validation in doadd. Every path that reaches the API call has just
     * assigned it, so a value from an earlier attempt is never sent.
     */
    String gender = "";
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefills the form only when a user was passed; otherwise the fields stay empty for a new
        // contact.
        if(getArguments() != null && getArguments().getSerializable("user") != null){
            user = (User) getArguments().getSerializable("user");
            mName.setText(user.username);
            mPhone.setText(user.phone);
            mIdentity.setText(user.identity);
        }
        userDao = new UserDao(XianXingApp.getContext());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.finish, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_finish:
                doadd();
                return true;
            default:return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Validates name, ID and phone in that order and stops at the first failure with a toast,
     * before any dialog or request is made.
     */
    private void doadd(){
        final String name = mName.getText().toString();
        if(TextUtils.isEmpty(name)){
            ToastUtils.showShort("姓名不能为空");
            return;
        }
        final String identity = mIdentity.getText().toString();
        if(TextUtils.isEmpty(identity)){
            ToastUtils.showShort("身份证不能为空");
            return;
        } else {
            IdcardValidator validator = new IdcardValidator();
            String idcard = identity;
            if (validator.isValidatedAllIdcard(idcard)) {
                // A 15-digit number is first converted to the 18-digit form so that index 16
                // exists. The 17th character is then parsed as a digit: 3 is odd and gives "男",
                // while 4 is even and gives "女".
                if(idcard.length() == 15) idcard = validator.convertIdcarBy15bit(idcard);
                String id17 = idcard.substring(16, 17);
                if (Integer.parseInt(id17) % 2 != 0) {
                    gender =  "男";
                } else {
                    gender = "女";
                }
            } else {
                ToastUtils.showShort("身份证号不正确");
                return;
            }
        }

        final String phone = mPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        mDialogFragment = ProgressDialogFragment.createBuilder(getActivity(), getChildFragmentManager())
                .setMessage("正在提交")
                .setTargetFragment(this, REQUEST_PROGRESS)
                .show();
        // The raw identity text is sent, not the converted 18-digit form used for the gender
        // check.
        XianXingApi.participants_add(user == null ? null : user.uid, name, gender, identity, phone, new XianXingRequest.XianXingCallback() {
            @Override
            public void onResponse(ExecResp resp) {
                // dismissAllowingStateLoss avoids an exception if the callback arrives after the
                // activity has saved its state.
                mDialogFragment.dismissAllowingStateLoss();
                // When OnApiException returns false the response is usable. The fields are then
                // overwritten from the form so the local row matches what was submitted.
                if(!OnApiException(resp)){
                    Contact contact = (Contact) resp.getData();
                    contact.name = name;
                    contact.gender = gender;
                    contact.identity = identity;
                    contact.phone = phone;
                    userDao.InsertContact(contact,getAccountId());
                    ToastUtils.showShort(user == null ? "新建成功" : "编辑成功");
                    getActivity().finish();
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mDialogFragment.dismissAllowingStateLoss();
                onNetworkError();
            }
        }, getActivity());
    }

    /**
     * Always returns true, so callers treat the back request as handled. The activity finishes
     * only if the user presses the positive button, which is reported with REQUEST_BACK.
     */
    public boolean onkeyback(){
        SimpleDialogFragment.createBuilder(getActivity(), getChildFragmentManager()).setTargetFragment(this, REQUEST_BACK).setTitle("提示").setMessage("是否退出编辑").setPositiveButtonText("确定").setNegativeButtonText("取消").showAllowingStateLoss();
        return true;
    }

    @Override
    public void onPositiveButtonClicked(int requestCode) {
        switch (requestCode){
            case REQUEST_BACK:
                getActivity().finish();
                break;
        }
    }

    /**
     * Cancelling leaves the form open with its content.
     */
    @Override
    public void onNegativeButtonClicked(int requestCode) {

    }

    @Override
    public void onNeutralButtonClicked(int requestCode) {

    }

    @Override
    public void onListItemSelected(String value, int number, int requestCode) {

    }
}
