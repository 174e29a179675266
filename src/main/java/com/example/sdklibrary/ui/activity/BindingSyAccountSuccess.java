package com.example.sdklibrary.ui.activity;

public class BindingSyAccountSuccess extends BaseActivity {
}
