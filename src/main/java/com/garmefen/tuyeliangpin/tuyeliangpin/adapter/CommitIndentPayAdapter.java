/*
 * Lists payment methods with an icon and a name, and marks the row whose position equals
 * currentPosition with pay_yes and every other row with pay_no. The selection is held only in this
 * adapter and starts at the first row.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitIndentPay;

import java.util.List;

/**
 * 提交订单界面支付方式adapter
 */

public class CommitIndentPayAdapter extends ListAdapter<CommitIndentPay> {

    public CommitIndentPayAdapter(Context context, List<CommitIndentPay> datasource) {
        super(context, datasource);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Changing the selection does not redraw anything by itself; rows show the new mark only when
     * the list binds them again.
     */
    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int currentPosition = 0;

    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_commit_indent_pay,parent,false);
            holder.ivIcon=(ImageView)convertView.findViewById(R.id.item_iv_pay_icon);
            holder.tvName=(TextView)convertView.findViewById(R.id.item_tv_pay_name);
            holder.rbCheck=(ImageView)convertView.findViewById(R.id.item_rb_pay);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        final CommitIndentPay cip=getItem(position);
        holder.ivIcon.setImageResource(cip.getCiIcon());
        holder.tvName.setText(cip.getCiName());
        // Both branches set the image because a recycled row may still carry the mark of the
        // position it showed before.
        if (currentPosition==position){
            holder.rbCheck.setImageResource(R.drawable.pay_yes);
        }else {
            holder.rbCheck.setImageResource(R.drawable.pay_no);

        }

        return convertView;
    }
    private class ViewHolder{
        ImageView ivIcon;
        TextView tvName;
        ImageView rbCheck;
    }
}
