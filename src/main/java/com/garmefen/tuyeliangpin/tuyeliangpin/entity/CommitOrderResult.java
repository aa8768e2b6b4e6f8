/*
 * Holds seven string values, among them code, res, order_sn and order_amount, and carries them
 * between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel handle
 * the fields in one fixed order, code through uni_order_sn, and must be kept in step. A field
 * added to one but not the other shifts every later value into the wrong field.
 */
package com.garmefen.tuyeliangpin.tuyeliangpin.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CommitOrderResult implements Parcelable{

     /**
      * Every value, even order_amount, is kept as text; callers parse it themselves and must
      * handle null.
      */
     private String   code;
     private String  res;
     private String order_sn;
     private String out_date;
     private String order_amount;
     private String pay_name;

     private String uni_order_sn;

    public String getPay_name() {
        return pay_name;
    }

    public void setPay_name(String pay_name) {
        this.pay_name = pay_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOut_date() {
        return out_date;
    }

    public void setOut_date(String out_date) {
        this.out_date = out_date;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getUni_order_sn() {
        return uni_order_sn;
    }

    public void setUni_order_sn(String uni_order_sn) {
        this.uni_order_sn = uni_order_sn;
    }

    /**
     * Prints the fields in parcel order; unset ones appear as 'null'.
     */
    @Override
    public String toString() {
        return "CommitOrderResult{" +
                "code='" + code + '\'' +
                ", res='" + res + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", out_date='" + out_date + '\'' +
                ", order_amount='" + order_amount + '\'' +
                ", pay_name='" + pay_name + '\'' +
                ", uni_order_sn='" + uni_order_sn + '\'' +
                '}';
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks this up by the name CREATOR when the object is read back from a Parcel.
     */
    public static final Parcelable.Creator<CommitOrderResult> CREATOR=new Creator<CommitOrderResult>() {
        @Override
        public CommitOrderResult createFromParcel(Parcel parcel) {
            // Built with the implicit no-argument constructor; the fields are assigned directly,
            // in the order writeToParcel wrote them.
            CommitOrderResult commitOrderResult=new CommitOrderResult();
            commitOrderResult.code=parcel.readString();
            commitOrderResult.res=parcel.readString();
            commitOrderResult.order_sn=parcel.readString();
            commitOrderResult.out_date=parcel.readString();
            commitOrderResult.order_amount=parcel.readString();
            commitOrderResult.pay_name=parcel.readString();
            commitOrderResult.uni_order_sn=parcel.readString();

            return commitOrderResult;
        }

        @Override
        public CommitOrderResult[] newArray(int i) {
            return new CommitOrderResult[i];
        }
    };

    /**
     * The flags argument i is ignored; a null field is written as a null string and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(code);
        parcel.writeString(res);
        parcel.writeString(order_sn);
        parcel.writeString(out_date);
        parcel.writeString(order_amount);
        parcel.writeString(pay_name);
        parcel.writeString(uni_order_sn);
    }
}
