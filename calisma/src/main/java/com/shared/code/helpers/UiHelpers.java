/*
 * Stateless static helpers around views, Glide requests and SharedPreferences; the private
 * constructor keeps the class from being instantiated.
 */
package com.shared.code.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.bumptech.glide.RequestBuilder;

// The small view and preference operations the screens share.
public final class UiHelpers {

    private UiHelpers() {
    }

    // Exact match, so "Study" does not match "Study (Online)".
    public static boolean hasText(TextView view, String text) {
        return view.getText().toString().equals(text);
    }

    public static RequestBuilder<Drawable> withDrawable(RequestBuilder<Drawable> request, int placeholder) {
        return request.placeholder(placeholder);
    }

    /**
     * Returns the animator without starting it, so playAnimation must follow; a scale of 1 is the
     * view's normal size.
     */
    public static ViewPropertyAnimator buildAnimator(View view, float scaleX, float scaleY, long duration) {
        return view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(duration);
    }

    public static void playAnimation(ViewPropertyAnimator animator) {
        animator.setInterpolator(new OvershootInterpolator()).start();
    }

    public static SharedPreferences.Editor editPreferences(Context context, String file, int mode, String key) {
        // The returned editor already holds a removal of key, which takes effect only once the
        // editor is applied or committed.
        return context.getSharedPreferences(file, mode).edit().remove(key);
    }

    /**
     * apply writes asynchronously. An editor runs its removals before its puts, so editPreferences
     * followed by storeString with the same key leaves the new value.
     */
    public static void storeString(SharedPreferences.Editor editor, String key, String value, Context context) {
        editor.putString(key, value);
        editor.apply();
    }
}
