/*
 * Unlike Firebase, which fetches the token from its servers and completes later, getToken here
 * returns an already completed Task holding a random UUID made on this device.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

import core.AppContext;

/**
 * Stand-in for Firebase Cloud Messaging's push-token service: the token is made once on this
 * device and kept in its own preferences; nothing is sent anywhere.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public synchronized Task<String> getToken() {
        SharedPreferences prefs = AppContext.getInstance().getContext()
                .getSharedPreferences("push_token", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }
}
