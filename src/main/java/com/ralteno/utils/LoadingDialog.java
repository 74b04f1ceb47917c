/*
 * Shows a modal progress dialog from the stremloader layout, with a title line and a message line
 * that are either filled in or removed. The constructor drops the window title bar and inflates
 * the layout first. setTitle and setMessage then look their views up in that layout, and return
 * quietly once a view has been removed.
 */
package com.ralteno.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ralteno.R;

final class LoadingDialog extends Dialog {
    LoadingDialog(@NonNull Context context) {
        super(context);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.stremloader);

        // setIndeterminateTintList exists only from API 21, so older devices keep the spinner's
        // default color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ProgressBar progressBar = findViewById(R.id.loading_progress_bar);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.prim)));
        }
    }

    @Override
    public void setTitle(@Nullable CharSequence title) {
        TextView titleTextView = findViewById(R.id.loading_title);
        // The view is null after an earlier empty title removed it.
        if (titleTextView == null) {
            return;
        }

        // Removing the view rather than hiding it means a later non-empty title cannot bring it
        // back on this dialog.
        if (title == null || title.length() == 0) {
            // No title: drop the view from the layout.
            ViewGroup parent = (ViewGroup) titleTextView.getParent();
            parent.removeView(titleTextView);
        } else {
            titleTextView.setText(title);
        }
    }

    public void setMessage(@Nullable String message) {
        TextView messageTextView = findViewById(R.id.loading_message);
        // The view is null after an earlier empty message removed it, so later calls do nothing.
        if (messageTextView == null) {
            return;
        }

        if (message == null || message.length() == 0) {
            // No message: drop the view from the layout.
            ViewGroup parent = (ViewGroup) messageTextView.getParent();
            parent.removeView(messageTextView);
        } else {
            messageTextView.setText(message);
        }
    }
}
