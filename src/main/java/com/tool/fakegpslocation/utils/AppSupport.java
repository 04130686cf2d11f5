/*
 * Each public method builds one Intent from string resources and starts it on the given context
 * without FLAG_ACTIVITY_NEW_TASK, so the context should be an Activity. rateApp and feedbackApp
 * throw ActivityNotFoundException when no app handles their view or mailto intent. shareApp goes
 * through a chooser instead.
 */
package com.tool.fakegpslocation.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tool.fakegpslocation.R;

/**
 * The settings screen's links: store page, share, feedback mail and privacy policy.
 */
public class AppSupport {
    private AppSupport() {
    }

    /**
     * The package name is appended straight to store_url, so that string must end where the
     * package id goes.
     */
    private static String storeLink(Context context) {
        return context.getString(R.string.store_url) + context.getPackageName();
    }

    public static void rateApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(context))));
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + ": " + storeLink(context));
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
    }

    public static void feedbackApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " " + context.getString(R.string.feedback));
        context.startActivity(intent);
    }

    public static void openPrivacyPolicy(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
    }
}
