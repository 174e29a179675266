package com.example.sdklibrary.ui.activity;

public class BindingSyAccountActivity extends BaseActivity {
}
