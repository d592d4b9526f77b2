/*
 * Grid adapter that lists purchasable GoodBean items and highlights one of them as selected.
 * Callers supply the list through the constructor or setDatas, add items with addDataToAdapter,
 * and call set_position when the user picks an item. On every bind, getView reads the selection
 * index to choose filled or outlined styling. It shows a struck-through market price only when
 * that price is higher than the sale price. The list is held by reference, not copied.
 */
package com.tencent.qlrj.gw0001.az.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qlrj.gw0001.az.bean.GoodBean;
import com.yu.qlrj.R;

import java.util.ArrayList;
import java.util.List;

public class PayGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<GoodBean> datas = new ArrayList<GoodBean>();
    private ViewHolder viewHolder;
    /**
     * Index of the highlighted item; -1 matches no position, so nothing is highlighted until
     * set_position is called.
     */
    private int setSelect = -1;


    /**
     * Keeps the caller's list object itself, so changes the caller makes to it appear after the
     * next notifyDataSetChanged.
     */
    public PayGridViewAdapter(Context context, ArrayList<GoodBean> data) {
        this.context = context;
        this.datas = data;
    }

    /**
     * Does not notify the grid, so the new item appears only after a later refresh such as
     * set_position or setDatas.
     */
    public void addDataToAdapter(GoodBean e) {
        this.datas.add(e);
    }

    /**
     * Stores the chosen index and triggers a rebind, so every visible cell re-checks whether it is
     * the highlighted one.
     */
    public void set_position(int position) {
        setSelect = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are added or the list is
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and its holder cached in the tag only when no recycled view is
        // offered; otherwise the cached holder is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.pay_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set every style, because a recycled cell still carries the colours from
        // its previous position.
        if (setSelect == position) {
            viewHolder.PayItem_bg_LinearLayout.setBackgroundResource(R.drawable.bg_solid_bule_2);
            viewHolder.Item_name_textview.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.price_textview.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.Present_price_textview.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.PayItem_bg_LinearLayout.setBackgroundResource(R.drawable.bg_stroke_bule_2);
            viewHolder.Item_name_textview.setTextColor(context.getResources().getColor(R.color.button_color));
            viewHolder.price_textview.setTextColor(context.getResources().getColor(R.color.button_color));
            viewHolder.Present_price_textview.setTextColor(context.getResources().getColor(R.color.button_color));
        }

        GoodBean msgInfo = datas.get(position);
        viewHolder.Item_name_textview.setText(msgInfo.getName());
        viewHolder.Present_price_textview.setText("" + msgInfo.getPrice());
        // For example, market price 12 with price 8 shows "12" crossed out; an equal or lower
        // market price hides the original price.
        if (msgInfo.getMarketPrice()>msgInfo.getPrice()){
            viewHolder.Original_price_textview.setVisibility(View.VISIBLE);
            viewHolder.Original_price_textview.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
            viewHolder.Original_price_textview.setText(""+msgInfo.getMarketPrice());
        }else {
            // GONE also hides a struck-through price left on a recycled cell.
            viewHolder.Original_price_textview.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * A null list is ignored and the current data stays shown.
     */
    public void setDatas(ArrayList<GoodBean> msgInfos) {
        if (msgInfos != null) {
            this.datas = msgInfos;
            this.notifyDataSetChanged();
        }
    }

    /**
     * Caches the view lookups from pay_item once per inflated cell.
     */
    public static class ViewHolder {

        public View rootView;
        public TextView price_textview;
        public TextView Item_name_textview;
        public TextView Present_price_textview;
        public TextView Original_price_textview;
        public LinearLayout PayItem_bg_LinearLayout;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.price_textview = rootView.findViewById(R.id.price_textview);
            this.Item_name_textview = rootView.findViewById(R.id.Item_name_textview);
            this.Present_price_textview = rootView.findViewById(R.id.Present_price_textview);
            this.Original_price_textview = rootView.findViewById(R.id.Original_price_textview);
            this.PayItem_bg_LinearLayout = rootView.findViewById(R.id.PayItem_bg_LinearLayout);
        }

    }
}
