/*
 * Binds one row per order with its number, total price, goods and three action buttons, whose
 * labels come from the single status set through setCurrentStayus. Clicks are dispatched by
 * reading a button's current label, so the labels written at the end of getItemView and the
 * strings compared in the listeners must stay identical. Cancel and confirm-receipt pass an action
 * name and the order number to the inherited payMethod and, on a successful response, call the
 * matching listener and drop the order from datasource; payment and refund only call their
 * listeners. Orders with more than five goods start collapsed into a grid of five photos that
 * tvMore expands.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garmefen.tuyeliangpin.tuyeliangpin.IndentDetailsActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.LogisticsActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitOrderResult;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.MyIndentListEntity;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.ShowGrounpUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Request;

public class IndentAdapter extends ListAdapter<MyIndentListEntity> {
    /**
     * One status for every row, read at the end of getItemView; values other than 0, 1 and 3
     * change no button.
     */
    private int currentStayus=0;
    /**
     * Public and also assigned by the setm methods below; each may be null, so every use is
     * guarded.
     */
    public OnclickRlRefund mOnclickRlRefund;
    public OnClickPayment mOnclickPayment;
    public OnClickFinish mOnClickFinish;
    public OnclickcCancel mOnclickcCancel;

    public IndentAdapter(Context context, List<MyIndentListEntity> datasource, ImageLoader imageLoader, DisplayImageOptions options) {
        super(context, datasource, imageLoader, options);
    }

    /**
     * Changes nothing on screen by itself; rows already bound keep their buttons until getItemView
     * runs again, e.g. after notifyDataSetChanged.
     */
    public void setCurrentStayus(int currentStayus) {
        this.currentStayus = currentStayus;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if (convertView == null) {
            holder = new ViewHodler();
            convertView = inflater.inflate(R.layout.item_my_indent, parent, false);
            holder.mlv = (ListView) convertView.findViewById(R.id.item_my_indent_mlv);
            holder.mgv = (GridView) convertView.findViewById(R.id.item_my_indent_gv);

            holder.tvNumber = (TextView) convertView.findViewById(R.id.item_indent_tv_number);
            holder.tvRefund = (TextView) convertView.findViewById(R.id.item_indent_tv_refund);
            holder.tvCancel = (TextView) convertView.findViewById(R.id.tv_item_indent_cancel);
            holder.tvMore = (TextView) convertView.findViewById(R.id.item_my_indent_more_iv);
            holder.tvPayer = (TextView) convertView.findViewById(R.id.tv_item_indent_payer);
            holder.tvAllMony = (TextView) convertView.findViewById(R.id.tv_item_indent_money);
            holder.itemMyIndentLl3 = (LinearLayout) convertView.findViewById(R.id.item_my_indent_ll3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHodler) convertView.getTag();
        }
        // Final so the listeners below can capture it; they are replaced on each bind, so a
        // recycled row acts on the order it shows now.
        final MyIndentListEntity indent = getItem(position);
        holder.tvNumber.setText("" + indent.getOrder_sn());
        holder.tvAllMony.setText("" + indent.getTotalPrive());
        /**
         * 根据不同的标题取消
         */
        holder.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label picks the action: status 0 writes "取消", status 1 writes "查看物流".
                String str = ((TextView) v).getText().toString();
                if ("取消".equals(str)) {
                    // The row is removed only if a cancel listener is set when the response
                    // arrives; without one the response changes nothing here.
                    payMethod("abolish", new StringCallback() {
                        @Override
                        public void onError(Request request, Exception e) {
                            toast("取消失败");
                        }

                        @Override
                        public void onResponse(String response) {
                            if (mOnclickcCancel != null) {
                                mOnclickcCancel.cancelIndent(indent);
                                // Removes this order itself: rows may have moved since the bind.
                                datasource.remove(indent);
                                notifyDataSetChanged();
                            }
                        }
                    }, indent.getOrder_sn() );
                } else if ("查看物流".equals(str)) {
                    // No extras are passed, so LogisticsActivity is not told which order was
                    // tapped.
                    context.startActivity(new Intent(context, LogisticsActivity.class));
                }
            }
        });
        /**
         * 跳转详情
         */
        holder.mlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Any goods row opens the whole order; passing the entity through putExtra compiles
            // only if MyIndentListEntity is Serializable or Parcelable.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("order_id", indent);
                intent.setClass(context, IndentDetailsActivity.class);
                context.startActivity(intent);
            }
        });
        /**
         * 付款或确认收货
         */
        holder.tvPayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = ((TextView) v).getText().toString();
                // The "已完成" label of status 3 has no action.
                if ("已完成".equals(string)) {

                } else if ("付款".equals(string)) {
                    if (mOnclickPayment != null) {
                        // Payment sends no request here: it copies the total and order number into
                        // a CommitOrderResult with fixed delivery-time and pay-name texts and
                        // leaves the rest to the listener.
                        CommitOrderResult co=new CommitOrderResult();
                        co.setOrder_amount(indent.getTotalPrive());
                        co.setOrder_sn(indent.getOrder_sn());
                        co.setOut_date("周一到周五均可以");
                        co.setPay_name("支付宝支付");
                        mOnclickPayment.payMethod(co);
                    }
                } else if ("确认收货".equals(string)) {
                    // Unlike cancel, the request is not sent at all while no finish listener is
                    // set.
                    if (mOnClickFinish!=null){
                        payMethod("finish", new StringCallback() {
                            @Override
                            public void onError(Request request, Exception e) {
                                toast("已完成失败");
                            }

                            @Override
                            public void onResponse(String response) {
                                if (mOnClickFinish!=null){
                                    mOnClickFinish.finishIndent(indent);
                                    datasource.remove(indent);
                                    notifyDataSetChanged();
                                }
                            }
                        },indent.getOrder_sn());
                    }
                }
            }
        });
        /**
         * 点击退单
         */
        holder.tvRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No order is passed, so the listener cannot tell which row was tapped.
                if (mOnclickRlRefund != null) {
                    mOnclickRlRefund.onClickRlRefund();
                }
            }
        });
        // Example: 8 goods hide the list and show the grid with goods 0 to 4 plus the tvMore bar;
        // 3 goods show the list directly; an empty or null list hides both.
        if (indent.getItem() != null && indent.getItem().size() != 0) {
            if (indent.getItem().size() > 5) {
                holder.mlv.setVisibility(View.GONE);
                holder.itemMyIndentLl3.setVisibility(View.VISIBLE);
                // subList is a view backed by the order's own goods list, not a copy.
                IVOrderAdapter orderAdapter = new IVOrderAdapter(context, indent.getItem().subList(0, 5), imageLoader, options);
                holder.mgv.setAdapter(orderAdapter);
            } else {
                holder.mlv.setVisibility(View.VISIBLE);
                holder.itemMyIndentLl3.setVisibility(View.GONE);
            }
            // Set even when collapsed, so tvMore only has to switch visibility to reveal all
            // goods.
            IndentListItemAdapter goosAdapter = new IndentListItemAdapter(context, indent.getItem(), imageLoader, options);
            holder.mlv.setAdapter(goosAdapter);
            ShowGrounpUtil.MeasureListViewHeight(holder.mlv);
        } else {
            holder.mlv.setVisibility(View.GONE);
            holder.itemMyIndentLl3.setVisibility(View.GONE);
        }

        holder.tvMore.setText("......(" + indent.getTotalQuality() + ")");
        holder.tvMore.setOnClickListener(new InnerOnClickMore(holder));


        // Status 2 has an empty branch, so its buttons keep their look from the layout or from the
        // row's previous bind.
        if (currentStayus == 0) {/**未付款**/
            holder.tvRefund.setVisibility(View.INVISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvPayer.setVisibility(View.VISIBLE);
            holder.tvCancel.setText("取消");
            holder.tvCancel.setBackgroundResource(R.drawable.huise);
            holder.tvPayer.setText("付款");
            holder.tvPayer.setBackgroundResource(R.drawable.lanse);
        } else if (currentStayus == 2) {/**待发货**/

        } else if (currentStayus == 1) {/**待收货**/
            holder.tvRefund.setVisibility(View.VISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvPayer.setVisibility(View.VISIBLE);
            holder.tvCancel.setText("查看物流");
            holder.tvCancel.setBackgroundResource(R.drawable.hongse);
            holder.tvPayer.setText("确认收货");
            holder.tvPayer.setBackgroundResource(R.drawable.lanse);
        } else if (currentStayus == 3) {/**已完成**/
            holder.tvRefund.setVisibility(View.INVISIBLE);
            holder.tvCancel.setVisibility(View.VISIBLE);
            holder.tvPayer.setVisibility(View.VISIBLE);
            // Comes after the VISIBLE above, so the cancel button ends up hidden.
            holder.tvCancel.setVisibility(View.INVISIBLE);
            holder.tvPayer.setText("已完成");
            holder.tvPayer.setBackgroundResource(R.drawable.huise);
        }
        return convertView;
    }
    public void setmOnclickRlRefund(IndentAdapter.OnclickRlRefund mOnclickRlRefund) {
        this.mOnclickRlRefund = mOnclickRlRefund;
    }
    public void setmOnClickPayment(OnClickPayment onClickPayment) {
        mOnclickPayment = onClickPayment;
    }

    public void setmOnclickcCancel(OnclickcCancel onclickcCancel) {
        mOnclickcCancel = onclickcCancel;
    }

    public void setmOnClickFinish(OnClickFinish onClickFinish) {
        mOnClickFinish = onClickFinish;
    }

    /**
     * Called after a successful confirm-receipt response, just before the adapter removes that
     * order from datasource.
     */
    public interface OnClickFinish {
        void finishIndent(MyIndentListEntity indentListEntity);
    }

    /**
     * Called the same way after a successful cancel response.
     */
    public interface OnclickcCancel {
        void cancelIndent(MyIndentListEntity indentListEntity);
    }

    public interface OnClickPayment {
        void payMethod(CommitOrderResult orderResult);
    }


    public interface OnclickRlRefund {
        void onClickRlRefund();
    }

    /**
     * Expansion lasts only until the row is bound again, since getItemView resets both
     * visibilities for orders with more than five goods.
     */
    private class InnerOnClickMore implements View.OnClickListener {
        private ViewHodler viewHodler;

        public InnerOnClickMore(ViewHodler viewHodler) {
            this.viewHodler = viewHodler;
        }

        @Override
        public void onClick(View v) {
            toast("点击更多");
            viewHodler.mlv.setVisibility(View.VISIBLE);
            viewHodler.itemMyIndentLl3.setVisibility(View.GONE);
        }
    }

    private class ViewHodler {
        GridView mgv;
        ListView mlv;
        TextView tvNumber, tvRefund, tvMore, tvPayer, tvAllMony, tvCancel;
        LinearLayout itemMyIndentLl3;
    }
}
