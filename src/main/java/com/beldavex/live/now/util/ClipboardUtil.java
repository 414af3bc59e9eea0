/*
 * Writes and reads plain text on the system clipboard, which is obtained from the application
 * instance.
 */
package com.beldavex.live.now.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.beldavex.live.App;

/**
 * 剪贴板工具类
 */
public class ClipboardUtil {
    public static void copyToClipboard(String textToCopy) {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);

        // The clip gets a null label, so only the text is stored.
        ClipData clipData = ClipData.newPlainText(null, textToCopy);

        clipboard.setPrimaryClip(clipData);
    }

    public static CharSequence getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard.hasPrimaryClip()) {
            ClipData primaryClip = clipboard.getPrimaryClip();
            // Only the first item is read, and getText returns null when that item holds no text.
            return primaryClip.getItemAt(0).getText();
        }

        return null;
    }
}
