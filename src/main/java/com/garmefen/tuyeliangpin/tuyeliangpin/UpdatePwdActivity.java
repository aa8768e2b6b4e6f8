/*
 * Runs a multi-step password reset for a phone number. The launching intent's "phone" extra
 * prefills both phone fields. The request button checks an 11-character number, starts a countdown
 * on the get-code view, asks the server for a code and switches from the phone layout to the code
 * layout. The next button's label picks the step: first it sends the entered code for checking,
 * and on a server code of 1 it shows the password layout and relabels itself. Then a 4-character
 * code triggers the password update, which on success opens LoginActivity with the phone. Every
 * request carries a Code value: the MD5 of the phone number joined with a fixed suffix.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garmefen.tuyeliangpin.tuyeliangpin.utils.Constant;
import com.garmefen.tuyeliangpin.tuyeliangpin.utils.common.MyCountTimer;
import com.garmefen.tuyeliangpin.tuyeliangpin.view.ClearEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class UpdatePwdActivity extends baseActivity implements
        Constant {

    /**
     * Created and started only in init(); both the code check and the password update cancel it
     * once the server answers with code 1.
     */
    private MyCountTimer timeCount;
    private int normalColor;
    private int timingColor;
    @ViewInject(R.id.update_verify_get_code)
    private TextView mGetCode;
    /**
     * Recomputed on each click from whichever phone field that click reads.
     */
    private String code;

    @ViewInject(R.id.update_phone_linearLayout)//发送验证码布局
    private LinearLayout mLinearLayoutUpdate;

    @ViewInject(R.id.update_verify_phone_first)//填写手机号码布局
    private LinearLayout mLinearLayoutRequest;

    @ViewInject(R.id.update_verify_pwd)//修改密码布局
    private LinearLayout mNewPwdLayout;

    @ViewInject(R.id.reg_verify_sms)//验证码布局
    private LinearLayout mVeriifyLayout;

    @ViewInject(R.id.update_verify_text)
    private ClearEditText mValidateEditText;

    @ViewInject(R.id.update_phone_text)
    private ClearEditText mPhoneEditText;

    @ViewInject(R.id.update_phone_text_first)
    private ClearEditText mPhoneEditTextf;

    @ViewInject(R.id.update_next_textviwe)
    private TextView mSendValidate;

    @ViewInject(R.id.update_verify_pwd_text)
    private ClearEditText mInputPwd;

    @ViewInject(R.id.update_verify_get_code_re)
    private TextView mRequest;

    /**
     * Sent to the server as the "code" parameter in sendVerifyCode.
     */
    private String mVerifyCode;

    private String mPhone;

    private String mPhoneText;

    private String mPhoneF;

    private String pwd;

    private String phone;

    @ViewInject(R.id.header_layout_rightview_container)
    private LinearLayout gone;

    @ViewInject(R.id.header_layout_leftview_container)
    private LinearLayout mLoginBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_pwd);
        x.view().inject(this);
        gone.setVisibility(View.GONE);
        initGetIntentInfo();

    }

    private void initGetIntentInfo() {
        // Expects the launching intent to carry extras with a "phone" string; the same number
        // fills both phone fields.
        mPhone = getIntent().getExtras().getString("phone");
        mPhoneEditText.setText(mPhone);
        mPhoneEditTextf.setText(mPhone);
    }

    private void init() {
        normalColor = getResources().getColor(R.color.timing_color);
        timingColor = getResources().getColor(R.color.d0d0d0_color);
        // A new timer is built and started on every accepted request click, bound to the get-code
        // view and the two colours read just above.
        timeCount = new MyCountTimer(mGetCode, normalColor, timingColor);
        timeCount.start();
    }

    @Event(value = R.id.header_layout_leftview_container, type = View.OnClickListener.class)
    private void mBackOnclick(View view) {
        finish();
    }

    @Event(value = R.id.update_verify_get_code_re, type = View.OnClickListener.class)
    private void mRequestClick(View view) {
        mPhoneF = mPhoneEditTextf.getText().toString().trim();
        code = MD5.md5(mPhoneF + "YOUR_CODE_SALT");
        // Only the length is checked; e.g. a 10-character entry is ignored without any message and
        // no request is sent.
        if (mPhoneF.length() == 11) {
            init();
            getVerifyCode(code);
            // The layouts switch straight after the request is issued, without waiting for the
            // server's reply.
            mLinearLayoutRequest.setVisibility(View.GONE);
            mLinearLayoutUpdate.setVisibility(View.VISIBLE);
        }


    }

    @Event(value = R.id.update_next_textviwe, type = View.OnClickListener.class)
    private void mSendValidateOnClick(View view) {
        mPhoneText = mPhoneEditText.getText().toString().trim();
        mVerifyCode = mValidateEditText.getText().toString().trim();
        // Hashed from mPhoneText, the second phone field, which can differ from mPhoneF if the
        // user edited it after the first step.
        code = MD5.md5(mPhoneText + "YOUR_CODE_SALT");
        pwd = mInputPwd.getText().toString().trim();
        if (mPhoneText.length() == 11) {
            // The button label tells which step of the flow is current
            if (mSendValidate.getText().toString().equals("发送验证码")) {
                sendVerifyCode(code);
            }
            if (mSendValidate.getText().toString().equals("修改密码")) {

                // Exactly four characters are required; e.g. "12345" gets the retry toast instead.
                if (mValidateEditText.getText().toString().trim().length() == 4) {
                    Toast.makeText(this, "修改密码", Toast.LENGTH_SHORT).show();
                    update(code);
                } else {
                    Toast.makeText(this, "请正确输入验证码", Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            Toast.makeText(this, "请正确输入手机号", Toast.LENGTH_SHORT).show();
        }

    }

    private void update(String code) {
        OkHttpUtils.post()
                .url("http://api.shop-server.example/newapi/new_regesit.php")
                .addParams("act", "edite_user_pwd")
                .addParams("account", mPhoneText)
                .addParams("pwd", pwd)
                .addParams("Code", code)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonStr = new JSONObject(response);
                            // This local code shadows the hashed parameter and holds the server's
                            // status; only 1 counts as success.
                            int code = jsonStr.getInt("code");
                            // getString throws if "res" is missing, so such a reply is treated
                            // like a parse failure even when code is 1.
                            String res = jsonStr.getString("res");
                            if (code == 1) {
                                timeCount.cancel();
                                Intent intent = new Intent(UpdatePwdActivity.this, LoginActivity.class);
                                // The phone passed back to LoginActivity is the one just used for
                                // the reset.
                                intent.putExtra("phone",mPhoneText);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getVerifyCode(String code) {
        OkHttpUtils.get()
                .url("http://api.shop-server.example/newapi/new_regesit.php")
                .addParams("act", "check_verify_code")
                .addParams("account", mPhoneF)
                .addParams("Code", code)
                .addParams("account_type", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        // Shows the raw server reply as a toast and does not parse it.
                        Toast.makeText(UpdatePwdActivity.this, "相应----" + response, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void sendVerifyCode(String code) {
        // Uses the same action as getVerifyCode but adds "type" and the user's entered code, with
        // the account taken from mPhoneText.
        OkHttpUtils.get()
                .url("http://api.shop-server.example/newapi/new_regesit.php")
                .addParams("act", "check_verify_code")
                .addParams("account", mPhoneText)
                .addParams("Code", code)
                .addParams("account_type", "1")
                .addParams("type", "ajax_check_code")
                .addParams("code", mVerifyCode)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonStr = new JSONObject(response);
                            int code = jsonStr.getInt("code");
                            String res = jsonStr.getString("res");
                            if (code == 1) {
                                // Success moves the flow on: the code layout hides, the password
                                // layout shows, and the new label routes the next click to
                                // update().
                                mVeriifyLayout.setVisibility(View.GONE);
                                mNewPwdLayout.setVisibility(View.VISIBLE);
                                mSendValidate.setText("修改密码");
                                timeCount.cancel();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
