/*
 * Single no-argument callback; implementations receive no reason for the dismissal.
 */
package com.example.sdklibrary.listener;

/**
 * 定义dialog消失监听
 */
public interface OnDialogDismissListener {
    void onDismiss();
}
