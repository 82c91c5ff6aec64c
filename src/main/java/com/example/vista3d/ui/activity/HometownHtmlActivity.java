package com.example.vista3d.ui.activity;

/**
 * Street-view page (htmlUrl). Same page and the same trial check as HtmlActivity: a user who is
 * not VIP sees it for "time" seconds only.
 */
public class HometownHtmlActivity extends HtmlActivity {
}
