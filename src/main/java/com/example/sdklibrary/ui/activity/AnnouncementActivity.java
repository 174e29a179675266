package com.example.sdklibrary.ui.activity;

public class AnnouncementActivity extends BaseActivity {
}
