/*
 * Runs phone-number registration in two steps on one screen. The phone comes prefilled from the
 * "phone" extra and the resend countdown starts as soon as the screen opens. The bottom button's
 * text picks the step: "下一步" checks the SMS code, and after a successful check the button reads
 * "注册" and posts the account and password. Each request carries a Code field, the MD5 of the
 * entered phone joined to a fixed suffix, rebuilt on every click. A successful registration opens
 * LoginActivity with the phone number.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

/**
 * 注册界面
 */
public class RegActivity extends baseActivity implements Constant {
    /**
     * Drives the get-code TextView between normalColor and timingColor; started in init and on
     * every resend, cancelled once the code is accepted.
     */
    private MyCountTimer timeCount;
    @ViewInject(R.id.login_back)
    private ImageView mRegBack;
    @ViewInject(R.id.reg_verify_phone_text)
    private ClearEditText mPhoneEditText;
    @ViewInject(R.id.reg_verify_sms_text)
    private ClearEditText mValidateEditText;
    @ViewInject(R.id.reg_verify_get_code)
    private TextView mGetCode;
    @ViewInject(R.id.reg_next_textviwe)
    private TextView mSendValidate;
    @ViewInject(R.id.reg_verify_phone)
    private LinearLayout mPhoneyLayout;
    @ViewInject(R.id.reg_verify_sms)
    private LinearLayout mVeriifyLayout;
    @ViewInject(R.id.reg_verify_pwd_text)
    private ClearEditText mPasswordEditText;
    @ViewInject(R.id.reg_verify_pwd)
    private LinearLayout mPasswordLayout;
    @ViewInject(R.id.reg_header)
    private RelativeLayout headLayout;
    private int normalColor;
    private int timingColor;
    /**
     * Filled at click time; the network callbacks read these fields, so they reflect the most
     * recent click.
     */
    private String mInputPhone;
    private String mVerifyCode;
    private String mPhone = null;
    private String mPassword;
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        x.view().inject(this);
        init();
    }

    private void init() {
        mPhone = getIntent().getStringExtra("phone");
        mPhoneEditText.setText(mPhone);
        normalColor = getResources().getColor(R.color.timing_color);
        timingColor = getResources().getColor(R.color.d0d0d0_color);
        timeCount = new MyCountTimer(mGetCode,normalColor,timingColor);
        // The countdown starts before any resend click.
        timeCount.start();
    }

    @Event(type = View.OnClickListener.class, value = R.id.reg_next_textviwe)
    private void mSendValidateOnclick(View view) {
        mInputPhone = mPhoneEditText.getText().toString().trim();
        mVerifyCode = mValidateEditText.getText().toString().trim();
        mPassword = mPasswordEditText.getText().toString().trim();
        //秘钥
        code = MD5.md5(mInputPhone + "-SECRET_SALT");
        // Both steps require exactly 11 characters of phone and 4 of code, so the password step
        // still checks the hidden code field; phone 13800138000 with code 1234 passes, while a
        // 3-digit code shows the error toast.
        if (mPhoneEditText.getText().toString().trim().length() == 11 && mVerifyCode.length() == 4) {
            // 下一步时先校验验证码，否则去注册
            if (mSendValidate.getText().toString().trim().equals("下一步")) {
                sendVerifyCode( code);
            } else {
                register(code);
            }
        } else {
            toast("请正确输入！！！");
        }
    }

    /**
     * Posts account, password and Code; a JSON code of 1 counts as success and any other value as
     * failure, while a body that is not JSON is only logged.
     */
    private void register(String code) {
        OkHttpUtils.post().url("http://www.shop-api.example/newapi/new_regesit.php").addParams("act", "add_user")
                .addParams("Code", code).addParams("account", mInputPhone)
                .addParams("pwd", mPassword).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        toast("error");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonStr = new JSONObject(response);
                            int code = jsonStr.getInt("code");
                            // The reply must also carry res, or getString throws and neither toast
                            // appears.
                            jsonStr.getString("res");
                            if (code == 1) {
                                toast("注册成功");
                                Intent intent = new Intent(RegActivity.this, LoginActivity.class);
                                intent.putExtra("phone",mInputPhone);
                                // finish is not called, so this screen stays under the login
                                // screen.
                                startActivity(intent);
                            }else {
                                toast("注册失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the same act, account, Code and account_type as getVerifyCode, plus type and the code
     * the user typed.
     */
    private void sendVerifyCode( String code) {
        // 校验验证码，成功后替换验证码层和密码层，再按钮换名
        OkHttpUtils.get().url("http://www.shop-api.example/newapi/new_regesit.php").addParams("act", "check_verify_code")
                .addParams("account", mInputPhone).addParams("Code", code)
                .addParams("account_type", "1").addParams("type", "ajax_check_code")
                .addParams("code", mVerifyCode).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        toast("error");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonStr = new JSONObject(response);
                            int code = jsonStr.getInt("code");
                            jsonStr.getString("res");
                            // On code 1 the SMS row gives way to the password row and the button
                            // reads 注册, so the next click of mSendValidateOnclick goes to
                            // register.
                            if (code == 1) {
                                toast("验证成功");
                                mVeriifyLayout.setVisibility(View.GONE);
                                mPasswordLayout.setVisibility(View.VISIBLE);
                                mSendValidate.setText("注册");
                                // The resend countdown stops once the code is accepted.
                                timeCount.cancel();
                            }else {
                                toast("验证码不正确");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Event(type = View.OnClickListener.class, value = R.id.reg_verify_get_code)
    private void mmGetCodeOnclick(View view) {
        toast("点击了重新获取密码");
        // The countdown restarts before the request is sent, whatever its result.
        timeCount.start();
        mInputPhone = mPhoneEditText.getText().toString().trim();
        // Code is recomputed from the phone now in the box, which may differ from the prefilled
        // number.
        code = MD5.md5(mInputPhone + "-SECRET_SALT");
        getVerifyCode(code);
    }

    @Event(type = View.OnClickListener.class, value = R.id.login_back)
    private void mRegOnclick(View view) {
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is rebuilt on every resume, not only when the screen is created.
        initHeadView();
    }

    private void initHeadView() {
        TextView textView = (TextView) headLayout.findViewById(R.id.header_layout_middle_title);
        textView.setTextColor(Color.WHITE);
        setHeaderTitle(headLayout, "注册");
    }

    /**
     * @param code 秘钥
     *             重新获取验证码，返回内容直接提示
     */
    private void getVerifyCode(String code) {
        // Errors are ignored, and whatever body comes back is shown as a toast.
        OkHttpUtils.get().url("http://www.shop-api.example/newapi/new_regesit.php").addParams("act", "check_verify_code")
                .addParams("account", mInputPhone).addParams("Code", code)
                .addParams("account_type", "1").build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        toast(response);
                    }
                });
    }
}
