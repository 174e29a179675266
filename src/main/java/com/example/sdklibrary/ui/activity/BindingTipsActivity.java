package com.example.sdklibrary.ui.activity;

public class BindingTipsActivity extends BaseActivity {
}
