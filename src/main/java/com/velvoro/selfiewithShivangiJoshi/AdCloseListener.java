/*
 * Callback run when an ad flow ends, whether shown or skipped.
 */
package com.velvoro.selfiewithShivangiJoshi;

public interface AdCloseListener {
    void onAdClose();
}
