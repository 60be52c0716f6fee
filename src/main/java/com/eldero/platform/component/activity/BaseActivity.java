package com.eldero.platform.component.activity;

/**
 * 公共的界面基类, 同 com.eldero.android.zgwh.activity.BaseActivity.
 */
public class BaseActivity extends com.eldero.android.zgwh.activity.BaseActivity {
}
