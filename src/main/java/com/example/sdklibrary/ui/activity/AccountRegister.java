package com.example.sdklibrary.ui.activity;

public class AccountRegister extends BaseActivity {
}
