package com.example.sdklibrary.ui.activity;

public class ActivityShowDeviceCode extends BaseActivity {
}
