/*
 * Shows a fixed text message briefly on screen as an Android toast, using the context returned by
 * ContextProvider.getContext().
 */
package app.notice;

import android.widget.Toast;

public class NoticeToast {
    public static void show() {
        Toast.makeText(ContextProvider.getContext(), "QQ群123456789制作", Toast.LENGTH_SHORT).show();
    }
}
