/*
 * Renders orders from a cursor and routes the pay and cancel buttons back to a listener. bindView
 * converts each row with OrderDao and fills leader, image, prices, title and total, showing the
 * insurance, red-envelope and button sections only when they apply. getView runs the normal
 * CursorAdapter path first, then tags both buttons with the row position so onClick can look the
 * order up again with getOrderItem. The status label and button visibility come from one ordertype
 * for the whole adapter, not from each order.
 */
package net.minerex.xianxing.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.minerex.xianxing.R;
import net.minerex.xianxing.data.dao.OrderDao;
import net.minerex.xianxing.data.model.Order;
import net.minerex.xianxing.support.util.ImageUtils;
import net.minerex.xianxing.support.util.StringUtils;
import net.minerex.xianxing.support.view.material.widget.PaperButton;

public class OrderAdapter extends CursorAdapter implements View.OnClickListener {

    private LayoutInflater mInflater;
    private OrderDao orderDao;
    /**
     * Shared by every row. It defaults to WAITING, so rows show the pay and cancel buttons until
     * setOrderType sets another type.
     */
    private Order.Ordertype ordertype= Order.Ordertype.WAITING;
    private OnOrderClickListener onOrderClickListener;

    public OrderAdapter(Context context, Cursor c) {
        super(context, c);
        mInflater = LayoutInflater.from(context);
        orderDao = new OrderDao(context);
    }

    public Order getOrderItem(int position) {
        Object object = getItem(position);
        Order order = null;
        if (object != null) {
            Cursor cursor = (Cursor) getItem(position);
            order = orderDao.fromCursor(cursor);
        }
        return order;
    }

    /**
     * Does not notify the list, so rows already bound keep the old label and buttons until they
     * are bound again.
     */
    public void setOrderType(Order.Ordertype ordertype){
        this.ordertype=ordertype;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = mInflater.inflate(R.layout.order_list_item, parent, false);
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder holder = getViewHolder(view);
        Order order = orderDao.fromCursor(cursor);
        holder.mLeaderName.setText("领队:" + order.leader_username);
        ImageUtils.displayWebImage(order.image, holder.mImage);
        holder.mOrderState.setText(ordertype.getname());
        holder.mTime.setText(order.time);
        holder.mMoney.setText("共计 " + order.money + " 元");
        // The result of getOrderTitle is parsed as HTML, so any markup it returns is rendered as
        // styling.
        holder.mTitle.setText(Html.fromHtml(StringUtils.getOrderTitle(order.title, order.num)));
        holder.mPrice.setText(order.price + "元");

        // The insurance section appears only when StringUtils.isnull reports neither insurance nor
        // insurance_num as null. Visibility is set in both branches because a recycled row may
        // carry the other state.
        if (!StringUtils.isnull(order.insurance)&&!StringUtils.isnull(order.insurance_num)) {
            holder.mInsuranceLayout.setVisibility(View.VISIBLE);
            holder.mInsurance.setText(Html.fromHtml(StringUtils.getOrderTitle(order.insurance, order.insurance_num)));
            holder.mInsurancePrice.setText(order.insurance_price + "元");
        } else {
            holder.mInsuranceLayout.setVisibility(View.GONE);
        }

        if (!order.havehongbao()) {
            holder.mReLayout.setVisibility(View.GONE);
        } else {
            holder.mReLayout.setVisibility(View.VISIBLE);
            // The red-envelope amount is shown as a deduction: a hongbao_price of 10 reads "-10元".
            holder.mRePrice.setText("-"+order.hongbao_price+"元");
        }
        if (ordertype == Order.Ordertype.WAITING) {
            holder.mBtnLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mBtnLayout.setVisibility(View.GONE);
        }

    }

    private ViewHolder getViewHolder(View view) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView calls newView and bindView, and bindView stores the holder in the tag, so
        // getTag is non-null here.
        View view = super.getView(position, convertView, parent);
        ViewHolder holder = (ViewHolder) view.getTag();
        // The position tag tells the single shared click listener which row was tapped. It is
        // refreshed on every getView because views move between positions.
        holder.mBtnCancel.setTag(position);
        holder.mBtnPay.setTag(position);
        holder.mBtnCancel.setOnClickListener(this);
        holder.mBtnPay.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Tapping pay on the third row reads tag 2, rebuilds that order through getOrderItem(2)
        // and passes it to onOrderPay. With no listener set, the click does nothing.
        int index = (Integer) v.getTag();
        Order order = getOrderItem(index);
        switch (v.getId()) {
            case R.id.btn_pay:
                if (onOrderClickListener != null) {
                    onOrderClickListener.onOrderPay(order);
                }
                break;
            case R.id.btn_cancel:
                if (onOrderClickListener != null) {
                    onOrderClickListener.onOrderCancel(order);
                }
                break;
            default:
                break;
        }
    }

    static class ViewHolder {
        @InjectView(R.id.order_state)
        TextView mOrderState;
        @InjectView(R.id.leader_name)
        TextView mLeaderName;
        @InjectView(R.id.image)
        ImageView mImage;
        @InjectView(R.id.price)
        TextView mPrice;
        @InjectView(R.id.title)
        TextView mTitle;
        @InjectView(R.id.insurance_price)
        TextView mInsurancePrice;
        @InjectView(R.id.insurance)
        TextView mInsurance;
        @InjectView(R.id.insurance_layout)
        RelativeLayout mInsuranceLayout;
        @InjectView(R.id.re_icon)
        ImageView mReIcon;
        @InjectView(R.id.re_price)
        TextView mRePrice;
        @InjectView(R.id.re_layout)
        LinearLayout mReLayout;
        @InjectView(R.id.time)
        TextView mTime;
        @InjectView(R.id.money)
        TextView mMoney;
        @InjectView(R.id.btn_pay)
        PaperButton mBtnPay;
        @InjectView(R.id.btn_cancel)
        PaperButton mBtnCancel;
        @InjectView(R.id.btn_layout)
        RelativeLayout mBtnLayout;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Receives the Order behind a tapped button: onOrderPay for btn_pay, onOrderCancel for
     * btn_cancel.
     */
    public interface OnOrderClickListener {

        public void onOrderPay(Order order);

        public void onOrderCancel(Order order);
    }

    public void setOnOrderClickListener(OnOrderClickListener onOrderClickListener) {
        this.onOrderClickListener = onOrderClickListener;
    }
}
