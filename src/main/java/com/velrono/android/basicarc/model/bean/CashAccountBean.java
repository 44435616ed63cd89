/*
 * Builds pay-account beans from a JSON array, one per element in order, and copies pay_method,
 * pay_account and pay_bank into fields that the getters read back.
 */
package com.velrono.android.basicarc.model.bean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A bound pay account (element of getUserBanks' data). Pay method "1" has a bank, "2" has none.
 */
public class CashAccountBean {
    private String paymethod;
    private String payaccount;
    private String paybank;

    public static ArrayList<CashAccountBean> extractFromJsonArray(JSONArray array) throws JSONException {
        ArrayList<CashAccountBean> list = new ArrayList<CashAccountBean>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws if an element is not an object, which ends the whole list.
            JSONObject item = array.getJSONObject(i);
            CashAccountBean bean = new CashAccountBean();
            // optString gives "" for a missing key, so an account of method "2" gets an empty
            // bank.
            bean.paymethod = item.optString("pay_method");
            bean.payaccount = item.optString("pay_account");
            bean.paybank = item.optString("pay_bank");
            list.add(bean);
        }
        return list;
    }

    public String getPaymethod() {
        return paymethod;
    }

    public String getPayaccount() {
        return payaccount;
    }

    public String getPaybank() {
        return paybank;
    }
}
