package com.example.sdklibrary.ui.activity;

public class EmailBindingActivity extends BaseActivity {
}
