package com.example.sdklibrary.ui.activity;

public class AccountLogin extends BaseActivity {
}
