/*
 * Shows a payment summary for an order that the host activity received as a Parcelable extra under
 * COMMIT_RESULT, putting the amount, payment name and order number into three text views.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmefen.tuyeliangpin.tuyeliangpin.R;
import com.garmefen.tuyeliangpin.tuyeliangpin.entity.CommitOrderResult;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ExternalFragment extends BaseFragment {

    @ViewInject(R.id.product_price)
    private TextView tvProdectPrice;
    @ViewInject(R.id.product_details)
    private TextView tvProductDeatils;
    @ViewInject(R.id.product_subject)
    private TextView tvProductSubject;
    private CommitOrderResult commitOrderResult;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.pay_external, container, false);
        x.view().inject(this, view);
        // The order comes from the activity's intent, not from fragment arguments. When the extra
        // is absent, the three labels keep their layout text.
        commitOrderResult = getActivity().getIntent().getParcelableExtra("COMMIT_RESULT");
        if (commitOrderResult != null) {
            tvProdectPrice.setText(commitOrderResult.getOrder_amount());
            tvProductDeatils.setText(commitOrderResult.getPay_name());
            tvProductSubject.setText(commitOrderResult.getOrder_sn());
        }
        return view;
    }
}
