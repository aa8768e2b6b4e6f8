/*
 * Shows delivery addresses with the recipient, phone, zone and detail, marks the default address,
 * and wires two buttons on each row. The edit icon opens LocationEdtionActivity for a result,
 * passing the row's DeliveryLocation. The round selector appears only when from is non-zero;
 * tapping it returns the chosen address to the hosting DeliveryLocationActivity and closes that
 * activity. Calling setFrom before the list binds decides which mode the rows render in.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.DeliveryLocationActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.LocationEdtionActivity;
import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.DeliveryLocation;

import java.util.List;

/**
 收货地址adapter
 */
public class DeliveryLocationAdapter extends ListAdapter<DeliveryLocation> {

    public int currentPosition = 0;
    /**
     * The default value 0 hides the selector and the divider line on every row; any other value
     * shows them.
     */
    public int from = 0;

    public DeliveryLocationAdapter(Context context, List<DeliveryLocation> datasource) {
        super(context, datasource);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_delivery_location, parent, false);
            holder.brDefault = (ImageView) convertView.findViewById(R.id.delivery_location_itme_rb_location);
            holder.line =  convertView.findViewById(R.id.delivery_location_line);
            holder.tvAddressDetail = (TextView) convertView.findViewById(R.id.delivery_location_tv_itme_location_2);
            holder.tvZone = (TextView) convertView.findViewById(R.id.delivery_location_tv_itme_location_1);
            holder.tvConsignee = (TextView) convertView.findViewById(R.id.delivery_location_itme_tv_user_name);
            holder.tvPhoneNumber = (TextView) convertView.findViewById(R.id.delivery_location_itme_tv_user_number);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.delivery_location_itme_iv_edit);
            holder.tvDefault = (TextView) convertView.findViewById(R.id.delivery_location_itme_tv_default);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DeliveryLocation location = getItem(position);
        holder.tvAddressDetail.setText(location.getAddressDetail());
        holder.tvPhoneNumber.setText(location.getPhoneNumber());
        holder.tvConsignee.setText(location.getRecipient());
        // The zone line also repeats the address detail after a space: zone "A" with detail "B 12"
        // gives "A B 12".
        holder.tvZone.setText(location.getZone() + " " + location.getAddressDetail());
        // Putting the constant first keeps a null defaults value from throwing. Only the exact
        // string "1" counts as default, which shows pay_yes and the default label; any other value
        // shows pay_no and removes the label.
        if ("1".equals(location.getDefaults())) {
            holder.brDefault.setImageResource(R.drawable.pay_yes);
            holder.tvDefault.setVisibility(View.VISIBLE);
        } else {
            holder.brDefault.setImageResource(R.drawable.pay_no);
            holder.tvDefault.setVisibility(View.GONE);

        }
        // 来自个人中心时不显示选择按钮
        if (from == 0) {
            holder.brDefault.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.brDefault.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);

        }

        // Listeners are set again on every bind, so a recycled row's buttons act on the location
        // captured for the current position rather than the one the row showed before.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // LocationEdtionActivity receives the location under the key LOCATION_EDITION_FROM
                // and reports back through the host's onActivityResult with request code 0. The
                // cast below requires context to be a DeliveryLocationActivity.
                intent.setClass(context, LocationEdtionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("LOCATION_EDITION_FROM", location);
                intent.putExtras(bundle);
                ((DeliveryLocationActivity) context).startActivityForResult(intent, 0);
            }
        });

        holder.brDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the row is hosted anywhere else, the tap does nothing. Otherwise the location
                // is returned with RESULT_OK under FROM_ADRESS_ACTIVITY, and the address screen
                // closes.
                if (context instanceof DeliveryLocationActivity) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("FROM_ADRESS_ACTIVITY", location);
                    intent.putExtras(bundle);
                    ((DeliveryLocationActivity) context).setResult(Activity.RESULT_OK, intent);
                    ((DeliveryLocationActivity) context).finish();
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        View line;
        ImageView brDefault;
        TextView tvZone;
        TextView tvAddressDetail;
        TextView tvConsignee;
        TextView tvPhoneNumber;
        ImageView ivEdit;
        TextView tvDefault;
    }
}
