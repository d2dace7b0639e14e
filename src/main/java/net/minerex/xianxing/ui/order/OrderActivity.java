/*
 * Hosts the order list. onCreate binds the indicator and pager, gives the pager an
 * OrderPagerAdapter and links the indicator to it, so tabs and pages follow each other. Both the
 * launching intent and any later one delivered through onNewIntent go through setupintent. isfirst
 * keeps a per-instance set of type strings, so callers can tell whether a type is being asked
 * about for the first time.
 */
package net.minerex.xianxing.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashSet;
import java.util.Set;

import net.minerex.xianxing.R;
import net.minerex.xianxing.support.util.DeviceUtil;
import net.minerex.xianxing.support.view.material.widget.TabIndicator;
import net.minerex.xianxing.ui.adapter.OrderPagerAdapter;
import net.minerex.xianxing.ui.base.BaseActionBarActivity;

public class OrderActivity extends BaseActionBarActivity {
    @InjectView(R.id.indicator)
    TabIndicator mIndicator;
    @InjectView(R.id.viewpager)
    ViewPager mViewpager;
    /**
     * Type strings already passed to isfirst; entries are only added, never removed.
     */
    private Set<String> first = new HashSet<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before mIndicator or mViewpager is touched, since both stay null until it does.
        ButterKnife.inject(this);
        mIndicator.setRippleColor(DeviceUtil.darkenColor(getResources().getColor(R.color.primary_color)));
        mViewpager.setAdapter(new OrderPagerAdapter(getSupportFragmentManager()));
        // The adapter is set on the pager before the indicator is linked to it.
        mIndicator.setViewPager(mViewpager);
        setupintent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setupintent(intent);
    }

    private void setupintent(Intent intent) {
        if ("net.minerex.xianxing.order.completed".equals(intent.getAction())) {
        }
    }

    @Override
    protected int setLayoutResourceIdentifier() {
        return R.layout.activity_orderlist;
    }

    @Override
    protected int getTitleToolBar() {
        return R.string.myorder;
    }

    /**
     * Returns true only on the first call for a given type, e.g. isfirst("a") gives true, a second
     * isfirst("a") gives false, and isfirst("b") still gives true. A recreated activity starts
     * with an empty set.
     */
    public boolean isfirst(String type) {
        boolean isFirst;
        if (first.contains(type)) {
            isFirst = false;
        } else {
            first.add(type);
            isFirst = true;
        }
        return isFirst;
    }
}
