package com.example.sdklibrary.ui.activity;

public class ChoosePayType extends BaseActivity {
}
