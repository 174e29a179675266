/*
 * Checked before delivering a result; false suppresses the post-execute callback.
 */
package com.example.sdklibrary.utils.asynctask;

public interface IIsViewActive {
    boolean isViewActive();
}
