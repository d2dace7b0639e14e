/*
 * Supplies the four order tabs of a pager. Each position gets an OrderListFragment built from one
 * Order.Ordertype name, and getText gives the tab strip the matching label from CONTENT.
 */
package net.minerex.xianxing.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.support.view.material.widget.TabIndicator;
import net.minerex.xianxing.ui.order.fragment.OrderListFragment;

public class OrderPagerAdapter extends FragmentPagerAdapter implements TabIndicator.TabTextProvider {

    /**
     * Tab labels in position order. Their count sets getCount, so a new label needs a matching
     * case in getItem.
     */
    protected static final String[] CONTENT = new String[]{"待付款", "已付款", "已取消","已退款"};

    private int mCount = CONTENT.length;

    public OrderPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        OrderListFragment fragment = null;
        switch (position){
            case 0:
                fragment= OrderListFragment.newinstance(Order.Ordertype.WAITING.name());
                break;
            case 1:
                fragment= OrderListFragment.newinstance(Order.Ordertype.COMPLETED.name());
                break;
            case 2:
                fragment= OrderListFragment.newinstance(Order.Ordertype.CANCELED.name());
                break;
            case 3:
                fragment= OrderListFragment.newinstance(Order.Ordertype.REFUNDED.name());
                break;
            // Positions outside 0 to 3 return null, but getCount keeps the pager within that
            // range.
            default:
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public String getText(int position) {
        // Throws ArrayIndexOutOfBoundsException for a position outside CONTENT.
        return CONTENT[position];
    }

}
