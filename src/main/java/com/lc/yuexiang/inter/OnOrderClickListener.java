/*
 * Callback for order row actions. Each method receives only an int position, so the listener must
 * look up the order itself.
 */
package com.lc.yuexiang.inter;

public interface OnOrderClickListener {
    void onItemClick(int position);

    void OnClickPay(int position);

    void OnClickCancel(int position);

    void OnClickDelete(int position);

    void OnClickAppraise(int position);

    void OnClickCheckLogistics(int position);

    void OnClickSure(int position);


}
