/*
 * Hosts one ContactsAddFragment for creating or editing a contact and routes back navigation
 * through it. On a fresh start the fragment is chosen by the intent action. After recreation it is
 * found again by tag, so the back handlers still reach it.
 */
package net.minerex.xianxing.ui.mine;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import net.minerex.xianxing.R;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;
import net.minerex.xianxing.ui.mine.fragment.ContactsAddFragment;

public class ContactsAddActivity  extends BaseActionBarActivity{

    ContactsAddFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == savedInstanceState) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // The edit action passes the intent extras, including the serialized user, as fragment
            // arguments; any other launch gives an empty form.
            if("net.minerex.xianxing.contact.edit".equals(getIntent().getAction())){
                fragment = ContactsAddFragment.newinstance(getIntent().getExtras());
            }else{
                fragment = new ContactsAddFragment();
            }
            ft.replace(R.id.content, fragment,ContactsAddFragment.class.getSimpleName());
            ft.commit();
        } else {
            // Uses the same tag as the replace call above; the lookup depends on it.
            fragment = (ContactsAddFragment) getSupportFragmentManager().findFragmentByTag(ContactsAddFragment.class.getSimpleName());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is routed. onkeyback always shows a confirmation dialog and
        // returns true, so the event is consumed and the activity stays open until the user
        // confirms.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (null != fragment) {
                if(fragment.onkeyback())
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Redirects the base class's onfinish hook to the same confirmation when a fragment exists;
     * super.onfinish runs only if none was found.
     */
    @Override
    protected void onfinish() {
        if (null != fragment) {
            fragment.onkeyback();
        } else {
            super.onfinish();
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.main_frame;
    }

    @Override
    protected int getTitleToolBar() {return R.string.mycontacts;}
}
